/*
 * Sets up a ViewPager whose adapter builds a new slide fragment for each of four positions. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible slide is resumed.
 */
package tag.my;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import tag.my.Slide.Slide1;
import tag.my.Slide.Slide2;
import tag.my.Slide.Slide3;
import tag.my.Slide.Slide4;

/**
 * Pages through the four tutorial slides, in order.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 map to the first three slides. The default case catches 3, and
                // would also catch any position past it.
                switch (position) {
                    case 0:
                        return new Slide1();
                    case 1:
                        return new Slide2();
                    case 2:
                        return new Slide3();
                    default:
                        return new Slide4();
                }
            }

            @Override
            public int getCount() {
                // Must match the cases above: a count of 4 gives positions 0 to 3.
                return 4;
            }
        });
    }
}
