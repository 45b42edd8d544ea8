package com.lanraren.buschecker.ui.activity;

import com.lanraren.ui.ActivityBase;

/**
 * Placeholder: the older version's start screen, which its widget opens when no favourite is set.
 * It has no content here; nothing registers or opens it in this build.
 */
public class ValidationActivity extends ActivityBase {
}
