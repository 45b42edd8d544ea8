/*
 * Prompt state with no fields. Every ResentPrompt equals every other, and all share the hash
 * Boolean.hashCode(true), which is 1231.
 */
package app.billing;

public final class ResentPrompt extends PromptState {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResentPrompt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return "Prompt(resent=true)";
    }
}
