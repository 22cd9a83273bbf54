package it.lanvifen.lvftv.UXClasses;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Gson deserializer for dates written as month name, day, year and 24-hour time, and the
 * serializer that writes them so.
 */
public class DateDeserializer implements JsonDeserializer<java.util.Date>, JsonSerializer<java.util.Date>
{

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(formatter().format(date));
    }

    @Override
    public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        String date = element.getAsString();

        try {
            return formatter().parse(date);
        } catch (ParseException e) {
            Log.i("Failed to parse Date:", e.toString() );
        }

        // Text that cannot be parsed yields null instead of throwing.
        return null;
    }

    /**
     * No locale is given, so month names follow the device default locale. Times are in GMT.
     */
    private static SimpleDateFormat formatter() {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter;
    }
}
