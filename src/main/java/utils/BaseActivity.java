/*
 * Plain Activity subclass adding a package-private int counter starting at zero.
 */
package utils;

import android.annotation.SuppressLint;
import android.app.Activity;

@SuppressLint("Registered")
public class BaseActivity extends Activity {
    int counter = 0;
}
