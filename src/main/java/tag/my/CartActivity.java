/*
 * Screen that only inflates the activity_cart layout; it holds no state and handles no input.
 */
package tag.my;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
    }
}
