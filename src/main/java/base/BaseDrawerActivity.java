package base;

/**
 * Base of the screen with the navigation drawer. The subclass sets up its own toolbar and drawer
 * in initViews, without calling super.
 */
public abstract class BaseDrawerActivity extends BaseActivity {
}
