/*
 * Handles the action sheet's search field and its choices, each returning Unit. onQueryChange
 * stores the typed text raw; trimming happens only where the list is filtered. submitSelection and
 * applySelection both pass the first item's code to onSelect, reading each item as an
 * ActionSelectionItem.
 */
package com.alvoza.mfgx.ui.compose.components;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The action sheet's search field and selection handlers. */
public final class ActionSelectionSheetKt$ActionSelectionSheet$2 {
    public static Object onQueryChange(String text, MutableState query) {
        query.setValue(text);
        return Unit.INSTANCE;
    }

    /** The done key: the first listed action, if any, is chosen and the search cleared. */
    public static Object submitSelection(Function1 onSelect, List items, MutableState query) {
        // When nothing matches, the list is empty and both the query and the selection are left
        // alone; otherwise the query is cleared before onSelect runs.
        if (!items.isEmpty()) {
            query.setValue("");
            onSelect.invoke(((ActionSelectionItem) items.get(0)).getCode());
        }
        return Unit.INSTANCE;
    }

    /** A row's click: its action is chosen. */
    public static Object applySelection(Function1 onSelect, List items, MutableState query) {
        // items must hold at least one ActionSelectionItem, because get(0) throws on an empty
        // list.
        onSelect.invoke(((ActionSelectionItem) items.get(0)).getCode());
        return Unit.INSTANCE;
    }
}
