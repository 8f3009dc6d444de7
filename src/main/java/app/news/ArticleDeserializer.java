/*
 * Rebuilds a PostedItem from the JSON object that ArticleSerializer writes, reading the same seven
 * keys and turning the epoch-millisecond date back into a Date.
 */
package app.news;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.vendor.PostedItem;

public class ArticleDeserializer implements JsonDeserializer<PostedItem> {
    @Override
    public PostedItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();

        // Every key must be present with a non-null value. A missing key gives a null element, and
        // the getAs call on it then throws.
        final PostedItem article = new PostedItem(
                jsonObject.get("title").getAsString(),
                new Date(jsonObject.get("date").getAsLong()),
                jsonObject.get("description").getAsString(),
                jsonObject.get("url").getAsString(),
                jsonObject.get("imageUrl").getAsString()
        );

        article.setRead(jsonObject.get("read").getAsBoolean());
        article.setBookmarked(jsonObject.get("bookmarked").getAsBoolean());

        return article;
    }
}
