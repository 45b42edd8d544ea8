package androidx.emoji2.text;

/**
 * Reaches an EmojiCompat config's metadata loader (protected), for the app's copy of EmojiCompat's
 * background loading step (app.config.TaskRunnable kind 9).
 */
public final class EmojiConfigAccess {
    private EmojiConfigAccess() {
    }

    public static EmojiCompat.MetadataRepoLoader loader(EmojiCompat.Config config) {
        return config.getMetadataRepoLoader();
    }
}
