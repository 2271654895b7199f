// Stand-in for the support library's android.support.v7.app.AppCompatActivity (no registry serves appcompat-v7
// as a plain jar). The app uses no v7 member, so it is the support-v4 FragmentActivity under the v7 name.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
