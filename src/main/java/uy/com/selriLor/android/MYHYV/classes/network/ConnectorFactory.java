/*
 * Builds ready-to-send HttpPost objects, one public method per backend endpoint, without executing
 * any of them. The constructor first chooses the server through initializeServer and then creates
 * the ServicePathFactory. Each endpoint method asks that factory for its path, passing along any
 * id argument, and hands the path to createRequestObjectWithServicePath. That method combines the
 * path with the chosen server and sets connection and read timeouts. The server is picked once per
 * instance, so requests from one factory share that host unless a subclass reassigns server.
 */
package uy.com.selriLor.android.MYHYV.classes.network;

import com.zaldarex.utils.network.connection.HttpRequestBuilder;
import com.zaldarex.utils.network.url_addresses.UriBuilder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import uy.com.selriLor.android.MYHYV.classes.network.servers.ProductionServer;
import uy.com.selriLor.android.MYHYV.classes.network.service_paths.ServicePathFactory;

public class ConnectorFactory {

    //Quiere decir que todas las clases que hereden de ConnectorFactory o que estén en su paquete la pueden llamar o acceder a ella
    protected HyMServer server;
    private ServicePathFactory servicePathFactory;

    /**
     * initializeServer is overridable and runs inside this constructor, so a subclass override
     * executes before the subclass's own field initializers, and servicePathFactory is still null
     * at that point.
     */
    public ConnectorFactory() {
        initializeServer();

        servicePathFactory = new ServicePathFactory();
    }

    protected void initializeServer() {
        // The JVM property myhyv.server (e.g. "http://127.0.0.1:8123"), when set, replaces both hosts.
        final String host = System.getProperty("myhyv.server");
        // With the property unset, the plain ProductionServer is used; otherwise the subclass
        // keeps all other ProductionServer behaviour and replaces just the two host methods.
        server = host == null ? new ProductionServer() : new ProductionServer() {
            @Override public String host() { return host; }
            @Override public String frontendHost() { return host; }
        };
    }

    /**
     * Exposes the server chosen at construction, including the property-based override when
     * present.
     */
    public HyMServer getServer() {
        return server;
    }

    /**
     * Shared by every endpoint method: each call makes a new HttpRequestBuilder with a fresh
     * UriBuilder and HyMUserAgent, and create turns the current server plus servicePath into the
     * POST, so no builder is reused between requests.
     */
    private HttpPost createRequestObjectWithServicePath(String servicePath) {
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(new UriBuilder(), new HyMUserAgent());
        HttpPost httpPost = httpRequestBuilder.create(server, servicePath);

        HttpParams httpParams = httpPost.getParams();
        // Values are in milliseconds: connecting may take up to 5000 ms and each wait for response
        // data up to 10000 ms, so a server that accepts the connection but stays silent for 10 s
        // makes the request fail.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
        // Writes the adjusted parameters back onto the request before it is returned.
        httpPost.setParams(httpParams);

        return httpPost;
    }

    /* LOGIN AND REGISTRATION */
    public HttpPost register() {
        // Each endpoint method below only picks the matching ServicePathFactory path; none of them
        // adds body parameters to the request.
        return createRequestObjectWithServicePath(servicePathFactory.register());
    }

    public HttpPost facebookLogin() {
        return createRequestObjectWithServicePath(servicePathFactory.loginFacebook());
    }

    public HttpPost recoverPassword() {
        return createRequestObjectWithServicePath(servicePathFactory.recoverPassword());
    }

    public HttpPost login() {
        return createRequestObjectWithServicePath(servicePathFactory.login());
    }

    public HttpPost deleteAccount() {
        return createRequestObjectWithServicePath(servicePathFactory.deleteAccount());
    }

    public HttpPost logout() {
        return createRequestObjectWithServicePath(servicePathFactory.logout());
    }

    public HttpPost profileInfo() {
        return createRequestObjectWithServicePath(servicePathFactory.profileInfo());
    }

    public HttpPost searchCity() {
        return createRequestObjectWithServicePath(servicePathFactory.searchCity());
    }

    public HttpPost setLikes() {
        return createRequestObjectWithServicePath(servicePathFactory.setLikes());
    }

    public HttpPost scetLikes() {
        // Builds the same request as setLikes, since both use servicePathFactory.setLikes().
        return createRequestObjectWithServicePath(servicePathFactory.setLikes());
    }

    public HttpPost personalInfoEdit() {
        return createRequestObjectWithServicePath(servicePathFactory.personalInfoEdit());
    }

    public HttpPost profilePhotoUpload() {
        return createRequestObjectWithServicePath(servicePathFactory.profilePhotoUpload());
    }

    public HttpPost profilePhotoDelete(String idPhoto) {
        // The photo id goes to the path factory, so it becomes part of the service path rather
        // than the request body.
        return createRequestObjectWithServicePath(servicePathFactory.profilePhotoDelete(idPhoto));
    }

    public HttpPost likePhotoUpload() {
        return createRequestObjectWithServicePath(servicePathFactory.likePhotoUpload());
    }

    public HttpPost likePhotoDelete(String idLikePhoto) {
        return createRequestObjectWithServicePath(servicePathFactory.likePhotoDelete(idLikePhoto));
    }

    public HttpPost nearbyPeople() {
        return createRequestObjectWithServicePath(servicePathFactory.nearbyPeople());
    }

    public HttpPost locationUpdate() {
        return createRequestObjectWithServicePath(servicePathFactory.locationUpdate());
    }

    public HttpPost personProfileInfo(String personId) {
        return createRequestObjectWithServicePath(servicePathFactory.personProfileInfo(personId));
    }

    public HttpPost notifyStatus (){return createRequestObjectWithServicePath(servicePathFactory.notifyStatus());}

    public HttpPost setAsProfilePicture (String id){ return createRequestObjectWithServicePath(servicePathFactory.setAsProfilePicture(id));}

    public HttpPost setThronist () {
        return createRequestObjectWithServicePath(servicePathFactory.setThronist());
    }

    public HttpPost unsetThronist () {
        return createRequestObjectWithServicePath(servicePathFactory.unsetThronist());}

    public HttpPost deletePretender(String userId) {
        return createRequestObjectWithServicePath(servicePathFactory.deletePretender(userId));
    }

    public HttpPost registerInAppPurchase() { return createRequestObjectWithServicePath(servicePathFactory.notifyInAppPurchase()); }

    public HttpPost chatLoadMessages(){ return createRequestObjectWithServicePath(servicePathFactory.chatLoadMessages()); }

    public HttpPost sendMessageToChat(int chatId) {
        return createRequestObjectWithServicePath(servicePathFactory.sendMessageToChat(chatId));
    }

    public HttpPost sendMessageToUser(int userId) {
        // Takes a user id and uses the startChatWithUser path, unlike sendMessageToChat, which
        // targets a chat id.
        return createRequestObjectWithServicePath(servicePathFactory.startChatWithUser(userId));
    }

    public HttpPost getFavourites() {
        return createRequestObjectWithServicePath(servicePathFactory.getFavourites());
    }

    public HttpPost getFavouriteDelete() { return createRequestObjectWithServicePath(servicePathFactory.getFavouriteDelete()); }

    public HttpPost getVisits() {
        return createRequestObjectWithServicePath(servicePathFactory.getVisits());
    }

    public HttpPost getBlocked() {
        return createRequestObjectWithServicePath(servicePathFactory.getBlocked());
    }

    public HttpPost unsetBlocked() {
        return createRequestObjectWithServicePath(servicePathFactory.unsetBlocked());
    }

    public HttpPost setBlocked() {
        return createRequestObjectWithServicePath(servicePathFactory.setBlocked());
    }

    public HttpPost hashtagList(){
        return createRequestObjectWithServicePath(servicePathFactory.hashtagList());
    }

    public HttpPost hashtagMessageNewer(int hashtagId){
        // The newer and older message requests take the same hashtag id argument and differ only
        // in the path the factory returns.
        return createRequestObjectWithServicePath(servicePathFactory.hashtagMessageNewer(hashtagId));
    }

    public HttpPost hashtagMessageOlder(int hashtagId){
        return createRequestObjectWithServicePath(servicePathFactory.hashtagMessageOlder(hashtagId));
    }

    public HttpPost hashtagMessageSend(int hashtagId){
        return createRequestObjectWithServicePath(servicePathFactory.hashtagMessageSend(hashtagId));
    }

    public HttpPost chatRead(int chatId) {
        return createRequestObjectWithServicePath(servicePathFactory.chatRead(chatId));
    }

    public HttpPost deleteChat(int chatId) {
        return createRequestObjectWithServicePath(servicePathFactory.deleteChat(chatId));
    }

    public HttpPost totalUsers(){
        return createRequestObjectWithServicePath(servicePathFactory.totalUsers());
    }

    public HttpPost totalPhotos(){
        return createRequestObjectWithServicePath(servicePathFactory.totalPhotos());
    }
    public HttpPost isOnline(String userId){
        // Per-user check with the id given to the path factory; isOnlineList below takes no
        // argument.
        return createRequestObjectWithServicePath(servicePathFactory.isOnline(userId));
    }

    public HttpPost isOnlineList(){
        return createRequestObjectWithServicePath(servicePathFactory.isOnlineList());
    }
}
