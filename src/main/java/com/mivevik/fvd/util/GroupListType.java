/*
 * Gson type token that keeps List<FVDGroup> as the element type at runtime.
 */
package com.mivevik.fvd.util;

import com.google.gson.reflect.TypeToken;
import com.mivevik.fvd.model.FVDGroup;

import java.util.List;

final class GroupListType extends TypeToken<List<FVDGroup>> {
}
