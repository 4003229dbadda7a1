/*
 * A tutorial page fragment about sharing by QR code: it inflates the slide4 layout, finds the same
 * view ids as the other slides, writes two fixed paragraphs and an empty title, and loads a
 * drawable into the image view through Glide. Only the title, the paragraph views and the image
 * view receive content.
 */
package tag.my.Slide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import tag.my.R;

public class Slide4 extends Fragment {
    View myView;
    ImageView imageView;

    ImageView img1, img2;
    LinearLayout layout1, layout2;
    TextView text1, text2, textnumber1, textnumber2, title;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        myView = inflater.inflate(R.layout.slide4, container, false);

        imageView =  myView.findViewById(R.id.gif1);

        img1 = myView.findViewById(R.id.ring);
        img2 =  myView.findViewById(R.id.ring1);

        text1 = myView.findViewById(R.id.text_para);
        text2 = myView.findViewById(R.id.text2_para);

        textnumber1 = myView.findViewById(R.id.number);
        textnumber2 = myView.findViewById(R.id.number_two);

        title = myView.findViewById(R.id.text_title);

        // An empty string leaves this page with no heading text, while the title view itself stays
        // in the layout.
        title.setText("");
        text1.setText("T-A-G can also be used to share with \nolder phones via QR code.");
        text2.setText("Your QR code can be accessed on the \nbottom left of the profile page.");

        // Glide loads the drawable into gif1 and is bound to this fragment's lifecycle.
        Glide.with(this).load(R.drawable.qrcode_scan).into(imageView);




        return myView;
    }
}
