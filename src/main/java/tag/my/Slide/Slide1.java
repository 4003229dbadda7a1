/*
 * A fragment that inflates its slide layout and shows a drawable in its image view through Glide,
 * then returns the inflated view to the host.
 */
package tag.my.Slide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import tag.my.R;

public class Slide1 extends Fragment {
    View myView;
    ImageView imageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        myView = inflater.inflate(R.layout.slide1, container, false);

        // The slide1 layout must contain a view with id gif1, or imageView is null here when Glide
        // is given it.
        imageView =  myView.findViewById(R.id.gif1);


        // Glide.with(this) binds the load to this fragment's lifecycle, so the request is paused
        // and cleared along with the fragment.
        Glide.with(this).load(R.drawable.tutorial2).into(imageView);


        return myView;
    }
}
