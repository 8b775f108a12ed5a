/*
 * Gson type token that keeps List<FVDFriend> as the element type at runtime.
 */
package com.mivevik.fvd.util;

import com.google.gson.reflect.TypeToken;
import com.mivevik.fvd.model.FVDFriend;

import java.util.List;

final class FriendListType extends TypeToken<List<FVDFriend>>
{
}
