/*
 * Builds the side navigation drawer. It inflates seven fixed rows, connects a toggle to the host
 * activity's DrawerLayout and toolbar, and routes row taps to other screens. onCreate reads from
 * private shared preferences whether the user has opened the drawer before. The open callback
 * records that the drawer has been seen. The host must call setUp once the fragment is attached,
 * because setUp looks up views and resources through getActivity, and on a first launch it opens
 * the drawer automatically. Row positions in itemClicked must match the order that getData builds.
 */
package tag.my.NavigationDrawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tag.my.ActivateProfile;
import tag.my.Adapter.NavigationDrawerAdapter;
import tag.my.DashboardActivity;
import tag.my.Data.NavigationDrawerData;
import tag.my.EditProfileActivity;
import tag.my.R;
import tag.my.TutorialActivity;
import tag.my.WifiActivity;
import tag.my.requestResponse.MyUtils;

public class NavigationDrawerFragment extends Fragment implements NavigationDrawerAdapter.ClickListener {

    /**
     * Name of the preferences file that both static helpers use. Renaming it loses the stored
     * drawer flag.
     */
    public static final String PREF_FILE_NAME = "testpref";
    private static final String KEY_USER_LEARNED_DRAWER = "user_learned_drawer";

    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Becomes true once the drawer has been opened, and is persisted as the text "true".
     */
    private boolean mUserLearnedDrawer;
    /**
     * Set when the fragment is recreated from saved state, so setUp does not force the drawer open
     * again.
     */
    private boolean mFromSavedInstanceState;

    private View containerView;
    private DrawerLayout mDrawerLayout;
    private RecyclerView reclyclerView;
    private NavigationDrawerAdapter adapter;

     TextView username;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The flag is stored as a string and parsed with Boolean.valueOf. A missing key falls back
        // to "false", and any value other than "true" (ignoring case) reads as false.
        String tempUserLearned = readFromPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, "false");
        mUserLearnedDrawer = Boolean.valueOf(tempUserLearned);

        if (savedInstanceState != null) {
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        reclyclerView = layout.findViewById(R.id.drawerList);
       username= layout.findViewById(R.id.username);

        // The adapter gets its rows from getData, and this fragment receives row taps through
        // itemClicked.
        adapter = new NavigationDrawerAdapter(getActivity(), getData());
        adapter.setClickListener(this);
        reclyclerView.setAdapter(adapter);
        reclyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return layout;
    }

    /**
     * Pairs icons and titles by index. The loop stops at the shorter list, so an extra entry in
     * either list is dropped rather than throwing. For example, with 7 titles and 6 icons only the
     * first 6 rows are built.
     */
    public static List<NavigationDrawerData> getData() {

        List<NavigationDrawerData> data = new ArrayList<>();

        ArrayList<String> title = new ArrayList<>();

        ArrayList<Integer> icons = new ArrayList<>();

        icons.add(R.drawable.home);
        icons.add(R.drawable.editprofile);
        icons.add(R.drawable.wifi);
        icons.add(R.drawable.activate);
        icons.add(R.drawable.buy);
        icons.add(R.drawable.tutorial);
        icons.add(R.drawable.logout);

        title.add("Home");
        title.add("Edit Profile");
        title.add("T-A-G WIFI");
        title.add("Activate T-A-G");
        title.add("Buy a T-A-G");
        title.add("Tutorial");
        title.add("Log out");

        for(int i = 0; i<title.size() && i<icons.size(); i++){
            NavigationDrawerData current = new NavigationDrawerData();
            current.iconId = icons.get(i);
            current.title = title.get(i);
            data.add(current);
        }
        return data;
    }

    public void setUp(int fragmentID, DrawerLayout drawerLayout, Toolbar toolbar) {

        // containerView is the drawer's own view in the activity layout, and openDrawer uses it
        // below.
        containerView = getActivity().findViewById(fragmentID);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                // The preference is written only on the first open, so later opens skip the write.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    saveToPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, mUserLearnedDrawer + "");
                }
                getActivity().invalidateOptionsMenu();
            }


        };

        // Forces the drawer open only when it has never been opened and the fragment is not being
        // recreated from saved state.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(containerView);

        }
        // syncState is posted to run after the current work on the UI thread, so the toggle icon
        // matches the drawer state set above.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });


        // Registers the toggle so it receives the open and close callbacks defined above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        mDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.BckndColorTransparent));


    }

    /**
     * apply writes to disk asynchronously and reports no result, so a failed write goes unnoticed
     * here.
     */
    public static void saveToPreferences(Context context, String preferenceName, String preferenceValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceName, preferenceValue);
        editor.apply();
    }

    public static String readFromPreferences(Context context, String preferenceName, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(preferenceName, defaultValue);
    }


    @Override
    public void itemClicked(View view, int position) {


        // Positions follow the order in getData: 0 home, 1 edit profile, 2 Wi-Fi, 3 activate, 4
        // shop page, 5 tutorial, 6 log out. Reordering that list without changing these cases
        // sends taps to the wrong screen.
        switch (position) {

            case 0:
                Intent mInte = new Intent(getContext(), DashboardActivity.class);
                startActivity(mInte);
                break;
            case 1:
                Intent mInt = new Intent(getContext(), EditProfileActivity.class);
                startActivity(mInt);

                break;
            case 2:
                // The Wi-Fi screen opens only when the device has an NFC adapter and it is
                // switched on. Otherwise a toast says whether NFC is unsupported or just disabled.
                NfcManager manager = (NfcManager) getActivity().getSystemService(Context.NFC_SERVICE);
                NfcAdapter adapter = manager.getDefaultAdapter();


                if (adapter != null && adapter.isEnabled()) {
                    Intent mInten = new Intent(getContext(), WifiActivity.class);
                    startActivity(mInten);
                } else if (adapter == null) {
                    Toast.makeText(getContext(), "Your device doesn't support NFC", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "Enable Your device NFC", Toast.LENGTH_SHORT).show();
                }

                break;

            case 3:
                // Same NFC check as in case 2, leading to the activation screen instead.
                NfcManager manager1 = (NfcManager) getActivity().getSystemService(Context.NFC_SERVICE);
                NfcAdapter adapter1 = manager1.getDefaultAdapter();


                if (adapter1 != null && adapter1.isEnabled()) {
                    Intent mInten = new Intent(getContext(), ActivateProfile.class);
                    startActivity(mInten);
                } else if (adapter1 == null) {
                    Toast.makeText(getContext(), "Your device doesn't support NFC", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "Enable Your device NFC", Toast.LENGTH_SHORT).show();
                }

                break;

            case 4:
                // ACTION_VIEW with the browsable category lets the system choose a browser or
                // another app that can handle the shop address.
                Intent launch= new Intent();
                launch.setAction(Intent.ACTION_VIEW);
                launch.addCategory(Intent.CATEGORY_BROWSABLE);

                launch.setData(Uri.parse("https://www.shop-portal.example/collections/all"));

                startActivity(launch);
                break;
            case 5:
                Intent mInte1=new Intent(getContext(), TutorialActivity.class);
                startActivity(mInte1);
                break;
            case 6:
                // Log out only shows the dialog from MyUtils.alertDialogNoYes, and this fragment
                // does nothing further.
                MyUtils.getInstance().alertDialogNoYes(getContext());

                break;

        }

    }

    public void StartNFC() { }

}
