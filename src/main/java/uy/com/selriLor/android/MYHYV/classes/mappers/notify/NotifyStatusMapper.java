/*
 * Turns a JSON object into a NotifyStatus by pairing the keys "v" and "f" with its int setters and
 * letting a GenericMapper apply them. Any exception while building or applying the pairs yields
 * null and is logged through MapperLogger.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.notify;

import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;

public class NotifyStatusMapper implements ReturnMapper<NotifyStatus> {

    @Override
    public NotifyStatus map(JSONObject json) {
        NotifyStatus ns = new NotifyStatus();
        try {
            ArrayList<TargetMapper> mappers = new ArrayList<TargetMapper>();

            mappers.add(new KeyValueMapper("v", NotifyStatus.class.getMethod("setViewsCount", int.class)));
            mappers.add(new KeyValueMapper("f", NotifyStatus.class.getMethod("setFavoritesCount", int.class)));

            GenericMapper notifyMapper = new GenericMapper(mappers);
            notifyMapper.map(json, ns);

        } catch (Exception e) {
            // Null, not a half-filled object, tells callers the mapping failed; a setter missing
            // from NotifyStatus also ends here, since getMethod throws NoSuchMethodException.
            ns = null;
            MapperLogger.MapFailed(this, e);
        }
        return ns;
    }
}
