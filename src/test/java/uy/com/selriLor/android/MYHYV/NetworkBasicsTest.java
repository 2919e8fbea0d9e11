/*
 * Checks two network helpers on their own, under Robolectric. The route helper parses a JSON text,
 * or passes null, into JsonResponseProcessor with a JsonStatusParser. It reports which
 * JsonResponseHandler callback fired. The second test checks what SetThronistParameterInserter
 * writes into a VariableList.
 */
package uy.com.selriLor.android.MYHYV;

import static org.junit.Assert.assertEquals;

import com.zaldarex.utils.network.variables.list.VariableList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uy.com.selriLor.android.MYHYV.classes.network.inserters.SetThronistParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.response.JsonResponseProcessor;
import uy.com.selriLor.android.MYHYV.classes.network.response.JsonStatusParser;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

@RunWith(RobolectricTestRunner.class)
public class NetworkBasicsTest {

    /**
     * Each callback appends its own word, so the returned text names exactly the callbacks that
     * ran. Comparing it with a single word proves one callback fired and only once: two calls give
     * "okok", none give "".
     */
    private static String route(String json) throws Exception {
        final StringBuilder seen = new StringBuilder();
        // A null text is passed on as a null object rather than parsed, so the processor's null
        // handling is what the last assertion exercises.
        new JsonResponseProcessor().process(json == null ? null : new JSONObject(json), new JsonStatusParser(),
                new JsonResponseHandler() {
                    public void onOkResponse(JSONObject r) { seen.append("ok"); }
                    public void onErrorResponse(JSONObject r) { seen.append("error"); }
                    public void onRequestCanceled() { seen.append("canceled"); }
                    public void onInvalidResponse() { seen.append("invalid"); }
                    public void onNotLoggedResponse() { seen.append("notlogged"); }
                });
        return seen.toString();
    }

    @Test
    public void statusDecidesTheHandlerCallback() throws Exception {
        assertEquals("ok", route("{\"status\":\"ok\"}"));
        assertEquals("error", route("{\"status\":\"error\",\"global\":[\"x\"]}"));
        assertEquals("notlogged", route("{\"status\":\"notlogged\"}"));
        // Status matching is case-sensitive: "OK" goes to onInvalidResponse, as do an object with
        // no status and a null object.
        assertEquals("invalid", route("{\"status\":\"OK\"}"));
        assertEquals("invalid", route("{}"));
        assertEquals("invalid", route(null));
    }

    @Test
    public void insertersNameFieldsWithBrackets() {
        VariableList list = new VariableList();
        new SetThronistParameterInserter().insert(list, "42");
        // A null value adds nothing, so the list keeps one entry, named with the bracketed field
        // favourite[id_target].
        new SetThronistParameterInserter().insert(list, null);
        assertEquals(1, list.size());
        assertEquals("favourite[id_target]=42", list.toString());
    }
}
