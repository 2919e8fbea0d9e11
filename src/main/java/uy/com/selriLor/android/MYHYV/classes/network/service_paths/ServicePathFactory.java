/*
 * Builds the relative request path for each API call, one method per endpoint, grouped by feature:
 * authentication, profile editing, nearby people, favourites and blocking, and chat and hashtags.
 * Endpoints that need no item return a constant, while endpoints about one item place its id
 * between slashes. The class holds no state, so any instance gives the same results, and every
 * path begins with a slash.
 */
package uy.com.selriLor.android.MYHYV.classes.network.service_paths;

public class ServicePathFactory {
    /* Authentication: */
    public String register() {
        return "/user/register";
    }

    public String loginFacebook() {
        return "/user/login/facebook";
    }

    public String recoverPassword() {
        return "/user/password/recover";
    }

    public String login() {
        return "/user/login";
    }

    public String logout() {
        return "/user/logout";
    }

    public String deleteAccount() {
        return "/user/resign";
    }

    /* Edit profile: */
    public String profileInfo() {
        return "/profile";
    }

    public String searchCity() {
        return "/city/autocomplete";
    }

    public String setLikes() {
        return "/user/interest/set";
    }

    public String personalInfoEdit() {
        return "/user/edit";
    }

    public String profilePhotoUpload() {
        return "/photo/add";
    }

    /**
     * The id is inserted as given, with no encoding or check: photoId "42" gives
     * "/photo/42/delete", and a null id gives "/photo/null/delete" through Java string
     * concatenation.
     */
    public String profilePhotoDelete(String photoId) {
        return "/photo/" + photoId + "/delete";
    }

    public String likePhotoUpload() {
        return "/interestphoto/add";
    }

    public String likePhotoDelete(String photoId) {
        return "/interestphoto/" + photoId + "/delete";
    }

    /* Nearby: */
    public String nearbyPeople() {
        return "/nearby";
    }

    public String locationUpdate() {
        return "/location/set";
    }

    /**
     * Shares the "/profile" prefix with profileInfo, adding the person id as a further segment.
     */
    public String personProfileInfo(String personId) {
        return "/profile/" + personId;
    }

    public String setAsProfilePicture(String photoId) {
        return "/photo/" + photoId + "/set-profile";
    }

    public String notifyInAppPurchase() {
        return "/purchase/add/android";
    }

    /* Favorite people: */
    public String getFavourites() {
        return "/favourite";
    }

    /**
     * Returns the same path as unsetThronist, so both calls reach one endpoint.
     */
    public String getFavouriteDelete(){ return "/favourite/delete"; }

    public String getVisits() {
        return "/visit";
    }

    public String getBlocked() {
        return "/block";
    }

    public String setBlocked() {
        return "/block/add";
    }

    public String unsetBlocked() {
        return "/block/delete";
    }

    public String setThronist() {
        return "/favourite/add";
    }

    public String unsetThronist() {
        return "/favourite/delete";
    }

    public String deletePretender(String userId) {
        return "/candidate/" + userId + "/delete";
    }

    public String notifyStatus() {
        return "/hot";
    }

    /* Chat */
    public String chatLoadMessages(){
        return "/chat/messages";
    }

    /**
     * Int ids are written in decimal, so chatId 7 gives "/chat/7/message", and a negative id keeps
     * its minus sign.
     */
    public String sendMessageToChat(int chatId){
        return "/chat/" + chatId + "/message";
    }

    public String startChatWithUser(int userId){
        return "/chat/with/" + userId;
    }

    public String hashtagList(){
        return "/hashtag";
    }

    /**
     * Integer.toString gives the same text as plain concatenation: hashtagId 3 gives
     * "/hashtag/3/messages/newer". The older and add variants differ only in the suffix.
     */
    public String hashtagMessageNewer(int hashtagId){
        return "/hashtag/" + Integer.toString(hashtagId) + "/messages/newer";
    }

    public String hashtagMessageOlder(int hashtagId){
        return "/hashtag/" + Integer.toString(hashtagId) + "/messages/older";
    }

    public String hashtagMessageSend(int hashtagId){
        return "/hashtag/" + Integer.toString(hashtagId) + "/add";
    }

    public String chatRead(int id){
        return "/chat/" + id + "/read";
    }

    public String deleteChat(int chatId){
        return "/chat/" + chatId + "/delete";
    }

    public String totalUsers(){
        return "/total-users";
    }

    public String totalPhotos(){
        return "/total-photos";
    }

    /**
     * Adds "/online" after the user id on the same "/profile/" prefix that personProfileInfo uses.
     */
    public String isOnline(String userId){
        return "/profile/" + userId + "/online";
    }

    public String isOnlineList(){
        return "/online/profiles";
    }
}
