/*
 * Gson type token that keeps List<FVDVideo> as the element type at runtime.
 */
package com.mivevik.fvd.util;

import com.google.gson.reflect.TypeToken;
import com.mivevik.fvd.model.FVDVideo;

import java.util.List;

final class VideoListType extends TypeToken<List<FVDVideo>> {
}
