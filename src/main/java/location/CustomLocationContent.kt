package location

/**
 * A custom location's panel content: [markdown] text with an optional image at [imageUrl], shown
 * above the text when [isImageOnTop] is true, below it when false; [title] describes the image.
 */
data class CustomLocationContent(
    val title: String?,
    val markdown: String?,
    val imageUrl: String?,
    val isImageOnTop: Boolean?,
)
