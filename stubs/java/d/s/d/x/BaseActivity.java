/*
 * Stand-in for the mini-app engine's base activity (the engine is not in the project).
 */
package d.s.d.x;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
