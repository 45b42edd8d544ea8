package view;

/**
 * Base of the screens' view contracts; declares nothing itself.
 */
public interface BaseView {
}
