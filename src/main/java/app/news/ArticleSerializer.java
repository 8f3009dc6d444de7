/*
 * Writes a PostedItem as a flat JSON object whose keys ArticleDeserializer reads back, storing the
 * date as epoch milliseconds.
 */
package app.news;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import app.vendor.PostedItem;

public class ArticleSerializer implements JsonSerializer<PostedItem> {
    @Override
    public JsonElement serialize(PostedItem src, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("title", src.getTitle());
        // Stored as a number: for example, a date 1000 ms after the epoch becomes 1000, which the
        // deserializer passes to new Date.
        jsonObject.add("date", new JsonPrimitive(src.getDate().getTime()));
        // The subtitle is written under the key description, which the deserializer passes as the
        // third constructor argument.
        jsonObject.addProperty("description", src.getSubtitle());
        jsonObject.addProperty("url", src.getUrl());
        jsonObject.addProperty("imageUrl", src.getImageUrl());
        jsonObject.addProperty("read", src.isRead());
        jsonObject.addProperty("bookmarked", src.isBookmarked());
        return jsonObject;
    }
}
