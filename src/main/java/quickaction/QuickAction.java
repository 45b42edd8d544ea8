/*
 * Value object for a quick action row whose equals, hashCode and toString cover icon, title,
 * enabled and onClick. enabled is always true because the only constructor sets it. onClick is
 * compared with its own equals, so two actions with equal text still differ whenever their
 * callbacks are not equal.
 */
package quickaction;

import hashing.HashUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import v1.DefinitionRegistrar;

/**
 * Data class representing a quick action row.
 */
public final class QuickAction {

    public final int icon;
    public final String title;
    public final boolean enabled;

    public final Function0<Unit> onClick;

    public QuickAction(int icon, String title, Function0<Unit> onClick) {
        this.icon = icon;
        this.title = title;
        this.enabled = true;
        this.onClick = onClick;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuickAction)) {
            return false;
        }
        QuickAction other = (QuickAction) o;
        int otherIcon = other.icon;
        if (icon != otherIcon) {
            return false;
        }
        // title and onClick on this instance are dereferenced directly, so a null in either throws
        // NullPointerException here.
        if (!title.equals(other.title)) {
            return false;
        }
        if (enabled != other.enabled) {
            return false;
        }
        if (!onClick.equals(other.onClick)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode(icon) is icon itself, so icon 5 starts the chain at 155. The helpers
        // then fold in title and enabled with 31, and onClick's hash is added last.
        int result = Integer.hashCode(icon) * 31;
        int combined = HashUtils.hashWithBoolean(DefinitionRegistrar.hashWithString(title, result, 31), 31, this.enabled);
        return onClick.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return "QuickAction(icon=" + icon + ", title=" + title + ", enabled=" + enabled + ", onClick=" + onClick + ")";
    }
}
