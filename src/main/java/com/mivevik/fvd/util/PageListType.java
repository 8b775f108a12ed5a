/*
 * Gson type token that keeps List<FVDPage> as the element type at runtime.
 */
package com.mivevik.fvd.util;

import com.google.gson.reflect.TypeToken;
import com.mivevik.fvd.model.FVDPage;

import java.util.List;

final class PageListType extends TypeToken<List<FVDPage>>
{
}
