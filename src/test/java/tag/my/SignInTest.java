package tag.my;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends TestApp {

    @Test
    public void signInShowsTheDashboard() {
        DashboardActivity dashboard = signIn("demo@tag.my", "demo1234");
        assertEquals("Demo User", ((TextView) dashboard.findViewById(R.id.name_txt)).getText().toString());
        RecyclerView grid = dashboard.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
