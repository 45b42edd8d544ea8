package androidx.viewpager2.widget;

import java.lang.reflect.Field;

/**
 * Reaches the pager of ViewPager2's package-private accessibility provider and its package-private
 * setCurrentItemInternal, for the app's copy of the provider's page-forward command
 * (app.tickets4.TypedWrapper).
 */
public final class ViewPager2Access {
    private ViewPager2Access() {
    }

    /** The ViewPager2 that [provider] (a ViewPager2 accessibility provider) belongs to. */
    public static ViewPager2 pager(Object provider) {
        try {
            Field outer = provider.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            return (ViewPager2) outer.get(provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setCurrentItemInternal(ViewPager2 pager, int item, boolean smoothScroll) {
        pager.setCurrentItemInternal(item, smoothScroll);
    }
}
