package com.stripe.android.paymentsheet.utils

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/* Stand-in for Stripe paymentsheet's TestMetadata semantics (newer than the served 20.47.3): a node's test metadata, never merged into its parent. */
val TestMetadata = SemanticsPropertyKey<String?>("TestMetadata") { parentValue, _ -> parentValue }

var SemanticsPropertyReceiver.testMetadata by TestMetadata
