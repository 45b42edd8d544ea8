package items

/** A list item as app.di.modules.ModuleLambda case 24 takes it; nothing calls a member through this type. */
interface DisplayItem
