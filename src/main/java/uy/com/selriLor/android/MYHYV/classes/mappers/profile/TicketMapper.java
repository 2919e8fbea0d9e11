/*
 * Maps a Ticket from a JSON object, reading "purchased" as a boolean and "id_product" as a string
 * through a GenericMapper; ProfileMapper uses it for the "ticket" key.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.mappers.BooleanMapper;
import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueScapedMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.profile.Ticket;

public class TicketMapper implements ReturnMapper<Ticket> {

    @Override
    public Ticket map(JSONObject json) {
        Ticket ticket = new Ticket();
        try {
            ArrayList<TargetMapper> mappers = new ArrayList<TargetMapper>();

            mappers.add(new BooleanMapper("purchased", Ticket.class.getMethod("setPurchased", boolean.class)));
            mappers.add(new KeyValueScapedMapper("id_product", Ticket.class.getMethod("setProductId", String.class)));

            GenericMapper ticketMapper = new GenericMapper(mappers);
            ticketMapper.map(json, ticket);
        } catch (Exception e) {
            // A ticket that fails to map comes back as null after logging, so callers of map must
            // accept a null ticket.
            ticket = null;

            MapperLogger.MapFailed(this, e);
        }
        return ticket;
    }
}
