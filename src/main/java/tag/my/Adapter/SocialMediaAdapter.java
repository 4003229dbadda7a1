/*
 * Binds a list of SocialMediaData entries to editable rows, each with an icon, a text field, a
 * clear icon and a help icon. onBindViewHolder gives each row's field a TextWatcher that writes
 * later edits back into the list item and into the website_, email_ and mobile_ fields. The help
 * icon shows type-specific instructions through MyUtils. Tapping the CONTACTS row opens
 * contactcard, a bottom dialog that fills name, email, address, website and phone from the shared
 * contact JSON object, with list entries and ProfileData as fallbacks, and writes the edited
 * values back into that object. formateDateFromstring is a standalone static helper for
 * reformatting date strings.
 */
package tag.my.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tag.my.Data.LoginData;
import tag.my.Data.ProfileData;
import tag.my.Data.SocialMediaData;
import tag.my.R;
import tag.my.interfaceClass.ClickListnerImage;
import tag.my.requestResponse.MyUtils;

/**
 * Only one view type is used, so every row inflates the same layout and differs only in what
 * onBindViewHolder sets on it.
 */
public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.ViewHolder>{
    /**
     * Shared with the caller: the watchers and the contact card read and write the items' edited
     * URLs in this same list.
     */
    ArrayList<SocialMediaData> listdata;
    /**
     * Used for icon loading, the help popups and the contact card dialog.
     */
    private Activity context;
    ClickListnerImage clickListnerImage;
    /**
     * The caller's contact JSON object; contactcard reads Website, Email, PhoneNo and Address from
     * it and writes the edited values back into it.
     */
    JSONObject contact;

    /**
     * Hold the text last typed into a WEBSITE, EMAIL or PHONE NO row; they stay null until such a
     * row is edited, and contactcard reads website_ as a fallback.
     */
    String   mobile_,email_,website_;


    /**
     * Only references are stored; neither the list nor the contact object is copied, so every edit
     * lands in the caller's own objects.
     */
    public SocialMediaAdapter(JSONObject contact,ArrayList<SocialMediaData> listdata,Activity context) {
        this.listdata = listdata;
        this.context = context;
        this.contact = contact;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so that the layout's own layout parameters are applied.
        View listItem= layoutInflater.inflate(R.layout.activity_socialmedia_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);


        return viewHolder;
    }


    /**
     * Each bind resets every state a recycled row may carry over from a row of another type: text,
     * watcher, input type, focus and click handling, clear icon visibility, and listeners. The
     * click and help listeners capture the bind-time position, while the watcher's write goes to
     * the holder's current layout position.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {



        // The row's ImageView is handed to LoginData with the item's image URL on every bind, so a
        // recycled view is given the new row's icon.
        LoginData.getInstance().addImage1WithURL(context,holder.imageView,listdata.get(position).getSocialMediaImageUrl());
        // The hint is the item's type string itself; for example, an item of type EMAIL shows the
        // hint EMAIL until the user types.
        holder.text.setHint(listdata.get(position).getSocialMediaType());
        // The shown text is the item's edited URL, the value that the watcher keeps current, so a
        // row that scrolls away and back shows what was typed.
        String url_ = listdata.get(position).getEditedURL();
        // A reused view still has the watcher of the row it showed before. It goes first, so that
        // this text and later edits reach only this row.
        holder.text.removeTextChangedListener(holder.watcher);
        holder.text.setText(url_);

        // contains matches any type that includes WHATSAPP, while the help popup below matches
        // only the exact type. Matching rows get a phone keyboard and " NUMBER" added to the hint;
        // other rows get back the layout's text keyboard.
        if (listdata.get(position).getSocialMediaType().contains("WHATSAPP"))
        {
            holder.text.setInputType(InputType.TYPE_CLASS_PHONE);

            // Example: a type of WHATSAPP BUSINESS gets a phone keyboard and the hint WHATSAPP
            // BUSINESS NUMBER.
            holder.text.setHint(listdata.get(position).getSocialMediaType()+" NUMBER");
        }
        else
        {
            holder.text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        // CONTACTS rows are not focusable, so a tap opens the contact card dialog instead of the
        // keyboard. setClickable is needed for the click listener to receive taps. Other rows get
        // the keyboard back, since their view may have shown a CONTACTS row before.
        if(listdata.get(position).getSocialMediaType().equals("CONTACTS"))
        {
            holder.text.setClickable(true);
            holder.text.setFocusable(false);
            // The click passes the item at the bind-time position and the Activity; the dialog
            // edits the shared contact object, not this row's edited URL.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    contactcard( listdata.get(position),context);

                }
            });
        }
        else
        {
            // Removing the click handler keeps a view that last showed the CONTACTS row from
            // opening the contact card for this row.
            holder.text.setFocusableInTouchMode(true);
            holder.text.setOnClickListener(null);
        }



        // This watcher is added after the setText above, so loading the saved value at bind does
        // not reach it. The row's edited URL, website_, email_ and mobile_ change only when the
        // row's text changes later, including through the clear icon.
        holder.text.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The item is found by the holder's current layout position, while the type checks
                // below use the position captured at bind.
                listdata.get(holder.getLayoutPosition()).setEditedURL(editable.toString());
                // The three checks are independent equals tests. An item of type EMAIL updates
                // only email_, and a type outside WEBSITE, EMAIL and PHONE NO changes none of the
                // three fields. Each check stores the field's full text, so the row of that type
                // edited last wins.
                if(listdata.get(position).getSocialMediaType().equals("WEBSITE"))
                {
                    website_ =  holder.text.getText().toString();
                }
                if(listdata.get(position).getSocialMediaType().equals("EMAIL"))
                {
                    email_ = holder.text.getText().toString();
                }
                if(listdata.get(position).getSocialMediaType().equals("PHONE NO"))
                {
                    mobile_ = holder.text.getText().toString();
                }

            }
        });

        // The clear icon is hidden for CONTACTS, whose field is edited only through the dialog. It
        // is shown again for every other type, since the view may be recycled from a CONTACTS row.
        if(listdata.get(position).getSocialMediaType().equals("CONTACTS"))
        {
            holder.cleartext.setVisibility(View.GONE);
        }
        else
        {
            holder.cleartext.setVisibility(View.VISIBLE);
        }

        holder.cleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field fires the watcher, which stores an empty edited URL on the
                // item, so the list is cleared along with the view.
                holder.text.setText("");
            }
        });
        // The help icon compares the bind-time type with each known type string in turn. The
        // strings are distinct, so at most one popup opens, and a type not listed here opens
        // nothing. Some types pass their text as the third showpopup argument and others as the
        // fourth, with the other argument left empty.
        holder.note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listdata .get(position).getSocialMediaType().equals("TWITTER"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),
                            "Open your Twitter app and tap on your profile picture at the top left corner, your twitter username will be in grey with an @ sign. Copy your username without the @ sign and paste it here." , "");
                }
                if(listdata .get(position).getSocialMediaType().equals("LINKEDIN"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),
                            "Go to LinkedIn profile, scroll down to contact section and find your LinkedIn profile link. Copy your profile link and paste it here." , "");
                }

                if(listdata .get(position).getSocialMediaType().equals("APPLE MUSIC"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),
                            "Select your playlist/track/album and tap the three dots in the top right corner and tap share. Copy and paste the URL here." , "");
                }
                if(listdata .get(position).getSocialMediaType().equals("SOUND CLOUD"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),
                            "" , "Copy and paste the Soundcloud Username here");
                }
                if(listdata .get(position).getSocialMediaType().equals("SNAPCHAT"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),
                            "Open snapchat app, tap on your profile picture at the left top corner, your username is below your snapchat name. Copy only your username and paste it here" , "");
                }
                if(listdata .get(position).getSocialMediaType().equals("PAYPAL"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),
                            "Go to paypal.me and tap \u201cCreate your paypal.me.link\". Copy and paste the URL here." , "");
                }
                if(listdata.get(position).getSocialMediaType().equals("MESSENGER"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),  "Open your Facebook profile settings and you can find your Facebook profile link at the bottom. Copy only your username without the FB URL and paste it here.", "");
                }
                if(listdata.get(position).getSocialMediaType().equals("SPOTIFY"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),  "Select your playlist/track/album and tap the three dots in the top right corner and tap share. Copy and paste the URL here.", "");
                }
                if(listdata.get(position).getSocialMediaType().equals("VENMO"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),
                            "",  "Copy and paste the Venmo Username here");
                }
                if(listdata.get(position).getSocialMediaType().equals("WHATSAPP"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "",  "Insert your phone number with country code. (For example +60xxx for Malaysia).");

                }

                if(listdata.get(position).getSocialMediaType().equals("INSTAGRAM"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Open your Instagram app and go to your profile, your Instagram username will be at the top left of your screen. Copy only your username and paste it here.",  "");
                }

                if(listdata.get(position).getSocialMediaType().equals("YOUTUBE"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Go to your youtube channel or any specific video, tap the three dots on the top right corner and then tap share. Select copy link option and paste the URL here.", "");
                }

                if(listdata.get(position).getSocialMediaType().equals("TIKTOK"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Open your Tiktok app and click \"me\" tab at the bottom right. Your username is below your profile picture, copy your username only without the @ sign and paste it here.", "");
                }
                if(listdata.get(position).getSocialMediaType().equals("WECHAT"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "", "Copy and paste the Wechat Profile here");
                }
                if(listdata.get(position).getSocialMediaType().equals("CASHAPP"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "", "Copy and paste the Cash App Username here");
                }
                if(listdata.get(position).getSocialMediaType().equals("FACEBOOK"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Open your Facebook profile settings and you can find your Facebook profile link at the bottom. Copy your profile link and paste it here.", "");
                }
                if(listdata.get(position).getSocialMediaType().equals("WEBSITE"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Insert your website URL here. (Will appear in your contact card).", "");
                }
                if(listdata.get(position).getSocialMediaType().equals("TELEGRAM"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Open your Telegram app and click on your profile picture, your username is below your phone number. Copy only your username without the @ sign or your channel/group permanent link and paste it here.", "");
                }
                if(listdata.get(position).getSocialMediaType().equals("EMAIL"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Insert your email address here. (Will appear in your contact card)", "");
                }

                if(listdata.get(position).getSocialMediaType().equals("PHONE NO"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Insert your phone number with country code, for example +60xxx for Malaysia. (Will appear in your contact card).", "");
                }
                if(listdata.get(position).getSocialMediaType().equals("VIBER"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),  "", "Copy and paste the viber Number here.");
                }
                if(listdata.get(position).getSocialMediaType().equals("TRIPADVISOR"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),  "Go to your business page on tripsadvisor and under review section, click on to write review. Then copy entire URL and paste it here.", "");

                }
                if(listdata.get(position).getSocialMediaType().equals("KAOKAOTALK"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "", "Copy and paste the KaoKaoTalk Number here");

                }
                if(listdata.get(position).getSocialMediaType().equals("GOOGLE MAP"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Open google map to the location you wish to share and click the share button. Then select copy to clipboard and paste only the URL here starting with \"https://\".", "");
                }
                // The CONTACTS row answers the note icon separately from its field tap, which
                // opens the card.
                if(listdata.get(position).getSocialMediaType().equals("CONTACTS"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),
                            "Insert your contact details that will be transfer as a Contact Card to another person phone."

                            , "");
                }
                if(listdata.get(position).getSocialMediaType().equals("TWITCH"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),  "Open the Twitch TV app and go to your account. Copy only your username and paste it here.", "");
                }
                if(listdata.get(position).getSocialMediaType().equals("LINE"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Open your Line app and go to setting, click on edit profile page and find your user ID below. Copy only your username and paste it here.", "");


                }
                if(listdata.get(position).getSocialMediaType().equals("GOOGLE REVIEW"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),   "Open google place ID in browser, enter your business name and copy the place ID generated. Then paste only your business place ID here.", "");
                }

                if(listdata.get(position).getSocialMediaType().equals("PINTEREST"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Go to your pinterest profile and click on your profile picture, your username is below your name. Copy only your username without an @ sign and paste it here.", "");
                }

                if(listdata.get(position).getSocialMediaType().equals("VIMEO"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),  "Login into your Vimeo account from web browser and select edit profile. Scroll down to the below and you can find your Vimeo URL. Copy and paste your ID here.", "");
                }
                if(listdata.get(position).getSocialMediaType().equals("YELP"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Go to your business page on Yelp and on the upper right side, click on write review. Copy entire URL and paste it here.", "");
                }
                if(listdata.get(position).getSocialMediaType().equals("DISCORD"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Open your discord, from your server page and click invite. Then copy the server link and paste it here. ", "");
                }

                // The three custom link types show the same text, passed as the fourth argument.
                if(listdata.get(position).getSocialMediaType().equals("CUSTOM LINK"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "",  "Copy and paste any URL you wish to share.");
                }

                if(listdata.get(position).getSocialMediaType().equals("CUSTOM LINK 2"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "",  "Copy and paste any URL you wish to share.");
                }
                if(listdata.get(position).getSocialMediaType().equals("CUSTOM LINK 3"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "",  "Copy and paste any URL you wish to share.");
                }
                
                if(listdata.get(position).getSocialMediaType().equals("GRAB PAY"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(), "Go to your Grab app, click on payment and then select \"receive\". Then click on \"request money via link\", copy and paste the URL here.", "");
                }

                if(listdata.get(position).getSocialMediaType().equals("DIGITAL MENU"))
                {
                    MyUtils.getInstance().showpopup(context,
                            listdata.get(position).getSocialMediaType(),"Insert the link / URL to your Digital Menu.", "");

                }
            }
        });



    }





    /**
     * The count follows the list's current size, so items the caller adds or removes appear only
     * after the adapter is notified.
     */
    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * imageView shows the type icon, cleartext empties the field and note opens the help
         * popup, as wired in onBindViewHolder.
         */
        public ImageView imageView,cleartext,note;

        public EditText text;

        /** The watcher that onBindViewHolder last added to text. */
        TextWatcher watcher;

        public LinearLayout social_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.urlimage);
            this.text = itemView.findViewById(R.id.name);
            this.cleartext = itemView.findViewById(R.id.cleartext);
            this.note = itemView.findViewById(R.id.notes);
            this.social_layout = itemView.findViewById(R.id.insta_layout);

        }
    }

    /**
     * Parses inputDate with inputFormat and formats the result with outputFormat, both in the
     * device's default locale. An input that does not match inputFormat throws ParseException,
     * which is caught, so the method returns the empty string instead. A malformed pattern throws
     * IllegalArgumentException from the constructor, which is not caught.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){

        Date parsed = null;
        String outputDate = "";

        // New formatters are made on each call; SimpleDateFormat is not thread-safe, and not
        // sharing instances keeps this static method usable from any thread.
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) { }

        return outputDate;


    }

    /**
     * Opens a full-width, bottom-anchored dialog on the contact_card layout. Website, Email and
     * PhoneNo come from contact when they are set, otherwise from the list; Address comes only
     * from contact; the name comes from ProfileData. On save, all five keys are written back into
     * contact.
     */
    public  void contactcard(SocialMediaData data,Context contex)
    {
        // The dialog is built on a wrapper that applies the DialogSlideAnim style to the given
        // context; the gravity places its window at the bottom of the screen.
        final Dialog dialog = new Dialog(new ContextThemeWrapper(contex, R.style.DialogSlideAnim));
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // requestWindowFeature must run before any content is set, so it comes ahead of
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The layout params are copied from the window's current attributes and only width and
        // height are changed, so the bottom gravity set above is kept; they are applied to the
        // window after show().
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();

        dialog.getWindow().setAttributes(lWindowParams);
        dialog.setContentView(R.layout.contact_card);
        dialog.setTitle("Comment");
        // With both cancel flags off, back presses and outside taps leave the dialog open; only
        // the save button and the cancel icon close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // findViewById on the dialog searches the content set just above, so these lookups must
        // come after setContentView.
        final EditText name = dialog.findViewById(R.id.contact_name);
        final EditText email = dialog.findViewById(R.id.contact_email);
        final EditText address = dialog.findViewById(R.id.contact_address);
        final EditText website = dialog.findViewById(R.id.contact_web);
        final EditText mobileno = dialog.findViewById(R.id.contact_no);
        ImageView cancel = dialog.findViewById(R.id.cancel);
        Button save = dialog.findViewById(R.id.save);
        // Empty contact fields fall back to the values entered in the list
        try {
            // Each field has its own try, so a key missing from contact, which makes getString
            // throw JSONException, leaves only that field as the layout left it while the others
            // still load.
            try {
                // getString yields the text null for a JSON null value, so both an empty string
                // and a JSON null count as unset. Example: if Website is empty and the list holds
                // one WEBSITE item whose edited URL is abc, the field shows abc.
                if(contact.getString("Website").equals("")|| contact.getString("Website").equals("null")) {

                    String website_text = "";
                    // There is no break, so if several entries have type WEBSITE, the last one
                    // wins.
                    for (int j =0;j<listdata.size();j++)
                    {
                        if(listdata.get(j).getSocialMediaType().equals("WEBSITE"))
                        {
                            website_text = listdata.get(j).getEditedURL();
                        }
                    }
                    website.setText(website_text);

                }

                else{
                    website.setText(contact.getString("Website"));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {

                // Email follows the same rule: when it is empty or null, the field gets the edited
                // URL of the last EMAIL item, or stays empty if there is none.
                if(contact.getString("Email").equals("")|| contact.getString("Email").equals("null"))
                {
                    String Email_ = "";
                    for (int j =0;j<listdata.size();j++)
                    {
                        if(listdata.get(j).getSocialMediaType().equals("EMAIL"))
                        {
                            Email_ = listdata.get(j).getEditedURL();
                        }
                    }
                    email.setText(Email_);

                }
                else{
                    email.setText(contact.getString("Email"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // The phone number follows the same rule, using PHONE NO items.
                if(contact.getString("PhoneNo").equals("")|| contact.getString("PhoneNo").equals("null"))
                {
                    String phone_text = "";
                    for (int j =0;j<listdata.size();j++)
                    {
                        if(listdata.get(j).getSocialMediaType().equals("PHONE NO"))
                        {
                            phone_text = listdata.get(j).getEditedURL();
                        }
                    }
                    mobileno.setText(phone_text);
                }
                else{
                    mobileno.setText(contact.getString("PhoneNo"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {

                // Address has no list fallback; an unset value just clears the field.
                if(contact.getString("Address").equals("")|| contact.getString("Address").equals("null"))
                {
                    address.setText("");
                }
                else{
                    address.setText(contact.getString("Address"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            // The outer catch takes any other exception thrown in the four blocks, so the method
            // still goes on to set the name and wire the buttons.
            e.printStackTrace();
        }

        // The name always comes from ProfileData, whatever "Name" holds in contact; a profile
        // with no name leaves it empty.
        if (!ProfileData.getInstance().getName().equals("null")) {
            name.setText(ProfileData.getInstance().getName());
        }
        // Website is written into contact as soon as the dialog opens, before any button is
        // tapped, so even the cancel icon leaves this value stored. If the field ended up empty,
        // website_ is used instead; when no WEBSITE row has been edited it is null, and put with a
        // null value removes the Website key.
        try {

            if(website.getText().toString().equals(""))
            {
                contact.put("Website",website_);
            }
            else
            {
                // A non-empty field is stored trimmed; for example, " abc " is stored as abc.
                contact.put("Website",website.getText().toString().trim());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // All five fields are read at the moment of the tap, so what the user typed in the dialog
        // is what gets stored.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each value is trimmed, and an emptied field is stored as an empty string rather
                // than left out.
                String  contantname = name.getText().toString().trim();
                String contactAddress = address.getText().toString().trim();
                String contactemail = email.getText().toString().trim();
                String  contactnumber = mobileno.getText().toString().trim();
                String contacturl=website.getText().toString().trim();
                try {
                    // The five keys are removed and put back with the new values, so after a save
                    // contact holds exactly these strings for them; its other keys are left as
                    // they were.
                    contact.remove("Name");
                    contact.remove("Email");
                    contact.remove("Address");
                    contact.remove("Website");
                    contact.remove("PhoneNo");
                    contact.put("Name",contantname);
                    contact.put("Email",contactemail);
                    contact.put("Address",contactAddress);
                    contact.put("Website",contacturl);
                    contact.put("PhoneNo",contactnumber);

                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // The dialog closes even if a put threw, since the catch only prints the stack
                // trace.
                dialog.dismiss();
            }
        });

        // Cancel closes the dialog without writing Name, Email, Address or PhoneNo; only the
        // Website value written when the dialog opened remains.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }




}
