// The Mobile Ads flag registry (adsinit.FlagsHolder) under the package app/chips/ChipSelectionTracker.kt names.
package flags

typealias FlagsHolder = adsinit.FlagsHolder
