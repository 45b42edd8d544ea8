package decoration

import androidx.compose.ui.Modifier

/**
 * The decoration app.di.ModuleDsl case 17 applies to a modifier chain. Nothing in the program
 * names an element to add, so the chain is handed back as it is.
 */
object ModifierDecorations {
    fun decorate(modifier: Modifier): Modifier = modifier
}
