/*
 * Stands in for the app's backend: the in-memory state (users, sessions, photos, likes,
 * favourites, blocks, visits, chats, messages, hashtags and a few seeded cities) and one handler
 * per API path that BackendServer routes here. Replies are maps that BackendServer writes as JSON.
 */
package myhyv.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Backend {

    private static final String PRODUCT_ID = "ticket.mensual";
    private static final long ONLINE_MS = 5 * 60 * 1000L;
    private static final long MONTH_MS = 31 * 24 * 60 * 60 * 1000L;
    private static final int FIRST_LIKE = 2, LAST_LIKE = 23;
    private static final Pattern PRIVATE = Pattern.compile("/user/(logout|resign|interest/set|edit)"
            + "|/profile(/\\d+(/online)?)?|/photo/(add|\\d+/(delete|set-profile))|/interestphoto/(add|\\d+/delete)"
            + "|/nearby|/location/set|/purchase/add/android|/hot|/visit|/online/profiles|/favourite(/add|/delete)?"
            + "|/candidate/\\d+/delete|/block(/add|/delete)?|/chat/(messages|with/\\d+|\\d+/(message|read|delete))"
            + "|/hashtag(/\\d+/(messages/newer|messages/older|add))?");

    private static final class City {
        final int id;
        final String name;
        final double lat, lon;

        City(int id, String name, double lat, double lon) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lon = lon;
        }
    }

    private static final class User {
        int id, cityId, desiredAgeStart = 18, desiredAgeEnd;   // desiredAgeEnd 0 = no limit
        String email, password, name, birthDate, gender, about = "", profilePhotoId;
        Set<String> lookingFor = new TreeSet<>(), likes = new TreeSet<>();
        List<String[]> photos = new ArrayList<>();              // {id, url}
        Map<String, String> likePhotos = new HashMap<>();        // like id -> url
        Map<Integer, Long> favourites = new LinkedHashMap<>();   // target id -> when added
        Set<Integer> blocked = new LinkedHashSet<>();
        double lat, lon;                                         // 0,0 = not known
        boolean purchased;
        long lastSeen, visitsSeen, favouritesSeen;
    }

    private static final class Visit {
        int visitor, visited;
        long at;
    }

    private static final class Chat {
        int id, a, b;
        Map<Integer, Integer> hiddenBelow = new HashMap<>();     // user id -> first message id still shown
    }

    private static final class Msg {
        int id, chat, from;
        String text;
        long d;
    }

    private static final class HashtagMsg {
        int id, hashtag, user;
        String name, age, city, photo, text;
        long d;
    }

    private final String baseUrl;
    private final Map<Integer, City> cities = new LinkedHashMap<>();
    private final Map<Integer, String> hashtags = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> facebookTokens = new HashMap<>();
    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    private final List<Visit> visits = new ArrayList<>();
    private final Map<Integer, Chat> chats = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<HashtagMsg> hashtagMessages = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private long lastHashtagStamp;
    private boolean freeAdPeriod;

    Backend(String baseUrl) {
        this.baseUrl = baseUrl;
        String[] seeds = {"Montevideo,-34.9011,-56.1645", "Punta del Este,-34.9600,-54.9500", "Salto,-31.3833,-57.9667",
                "Paysandú,-32.3214,-58.0756", "Colonia del Sacramento,-34.4626,-57.8400", "Maldonado,-34.9000,-54.9500",
                "Madrid,40.4168,-3.7038", "Barcelona,41.3874,2.1686", "Valencia,39.4699,-0.3763", "Sevilla,37.3891,-5.9845",
                "Málaga,36.7213,-4.4214", "Zaragoza,41.6488,-0.8891", "Bilbao,43.2630,-2.9350"};
        for (String seed : seeds) {
            String[] s = seed.split(",");
            cities.put(cities.size() + 1, new City(cities.size() + 1, s[0], Double.parseDouble(s[1]), Double.parseDouble(s[2])));
        }
        for (String tag : new String[]{"#Montevideo", "#Madrid", "#FinDeSemana", "#Cine"}) {
            hashtags.put(hashtags.size() + 1, tag);
        }
    }

    // ---- routing ----

    synchronized Map<String, Object> handle(String path, BackendServer.Form f) {
        switch (path) {
            case "/user/register": return register(f);
            case "/user/login": return login(byEmail(f.get("login[email]")), f.get("login[password]"));
            case "/user/login/facebook": return facebookLogin(f.get("login[access_token]"));
            case "/user/password/recover": return recover(f.get("forgot_password[email_address]"));
            case "/total-users": return ok("u", users.size());
            case "/total-photos": return ok("p", totalPhotos());
            case "/city/autocomplete": return ok("suggestions", searchCities(f.get("search[name]")));
        }
        if (!PRIVATE.matcher(path).matches()) {
            return null;
        }
        User me = users.get(sessions.get(f.get("t")));
        if (me == null || !me.email.equalsIgnoreCase(trim(f.get("u")))) {
            return obj("status", "notlogged");
        }
        me.lastSeen = System.currentTimeMillis();
        String[] p = path.split("/");
        switch (p[1]) {
            case "user":
                return p[2].equals("logout") ? logout(f.get("t")) : p[2].equals("resign") ? resign(me)
                        : p[2].equals("edit") ? edit(me, f) : setLikes(me, f.all("likes[like][]"));
            case "profile":
                return p.length == 2 ? ok("profile", profile(me, me), "news", news(me))
                        : p.length == 3 ? personProfile(me, users.get(num(p[2], -1))) : ok("online", online(users.get(num(p[2], -1))));
            case "photo":
                return p[2].equals("add") ? addPhoto(me, f.files.get("photo[photo]"))
                        : p[3].equals("delete") ? deletePhoto(me, p[2]) : setProfilePhoto(me, p[2]);
            case "interestphoto":
                return p[2].equals("add") ? addLikePhoto(me, f.get("interestphoto[id_interest]"), f.files.get("interestphoto[photo]"))
                        : deleteLikePhoto(me, p[2]);
            case "nearby":
                return nearby(me, f);
            case "location":
                return setLocation(me, f.get("location[lat]"), f.get("location[lon]")) ? ok() : error("La ubicación no es válida.");
            case "purchase":
                return error("No se pudo comprobar la compra con la tienda.");
            case "hot":
                return ok("news", news(me));
            case "visit":
                return visits(me);
            case "online":
                Map<String, Object> online = new LinkedHashMap<>();
                for (String id : f.all("profiles[profile][]")) {
                    online.put(id, flag(online(users.get(num(id, -1)))));
                }
                return ok("online", online);
            case "favourite":
            case "candidate":
                return favourite(me, p, f.get("favourite[id_target]"));
            case "block":
                return block(me, p, f.get("block[id_target]"));
            case "chat":
                return chat(me, p, f);
            default:
                return hashtag(me, p, f);
        }
    }

    // ---- account ----

    private Map<String, Object> register(BackendServer.Form f) {
        Map<String, String> errors = new LinkedHashMap<>();
        String email = trim(f.get("register[email_address]")), email2 = trim(f.get("register[email_address2]"));
        String password = f.get("register[password]"), password2 = f.get("register[password2]");
        String name = trim(f.get("register[first_name]")), birthDate = trim(f.get("profile[birth_date]"));
        String city = trim(f.get("profile[id_city]")), gender = trim(f.get("profile[gender]"));
        List<String> lookingFor = f.all("profile[looking_for][]");
        required(errors, "email_address", email, "email");
        required(errors, "email_address2", email2, "repetir email");
        required(errors, "password", password, "contraseña");
        required(errors, "password2", password2, "repetir contraseña");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.put("email_address", "El email no es válido.");
        } else if (byEmail(email) != null) {
            errors.put("email_address", "Ya existe una cuenta con ese email.");
        }
        if (!email2.isEmpty() && !email2.equalsIgnoreCase(email)) {
            errors.put("email_address2", "Los emails no coinciden.");
        }
        if (password2 != null && !password2.isEmpty() && !password2.equals(password)) {
            errors.put("password2", "Las contraseñas no coinciden.");
        }
        checkPersonal(errors, "first_name", name, "birth_date", birthDate, "id_city", city, "gender", gender);
        if (lookingFor.isEmpty() || !Arrays.asList("m", "f").containsAll(lookingFor)) {
            errors.put("looking_for", "Falta completar: a quién buscas.");
        }
        if (!errors.isEmpty()) {
            return invalid(errors);
        }
        User u = new User();
        u.id = nextId++;
        u.email = email.toLowerCase();
        u.password = password;
        u.name = name;
        u.birthDate = birthDate;
        u.cityId = Integer.parseInt(city);
        u.gender = gender;
        u.lookingFor.addAll(lookingFor);
        users.put(u.id, u);
        return ok();
    }

    /** Puts an error under each key whose value is missing or not valid; shared by register and edit. */
    private void checkPersonal(Map<String, String> errors, String nameKey, String name, String birthKey, String birthDate,
                               String cityKey, String city, String genderKey, String gender) {
        required(errors, nameKey, name, "nombre");
        if (required(errors, birthKey, birthDate, "fecha de nacimiento") && (age(birthDate) < 0)) {
            errors.put(birthKey, "La fecha de nacimiento no es válida.");
        }
        if (required(errors, cityKey, city, "ciudad") && !cities.containsKey(num(city, -1))) {
            errors.put(cityKey, "La ciudad no es válida.");
        }
        if (!"m".equals(gender) && !"f".equals(gender)) {
            errors.put(genderKey, "Falta completar: sexo.");
        }
    }

    private static boolean required(Map<String, String> errors, String key, String value, String label) {
        boolean present = value != null && !value.trim().isEmpty();
        if (!present) {
            errors.put(key, "Falta completar: " + label + ".");
        }
        return present;
    }

    private Map<String, Object> login(User u, String password) {
        if (u == null || !u.password.equals(password)) {
            return error("El email o la contraseña no son correctos.");
        }
        String token = new BigInteger(130, random).toString(32);
        sessions.put(token, u.id);
        u.lastSeen = System.currentTimeMillis();
        return ok("user", u.email, "token", token, "profile-basic-info", obj("name", u.name, "photo", photoUrl(u),
                "birthdate", u.birthDate, "id", u.id, "gender", u.gender, "looking-for", new ArrayList<>(u.lookingFor)),
                "ticket", ticket(u));
    }

    private Map<String, Object> facebookLogin(String accessToken) {
        User u = byEmail(facebookTokens.get(accessToken));
        return u == null ? error("No se pudo iniciar sesión con Facebook.") : login(u, u.password);
    }

    private Map<String, Object> recover(String email) {
        Map<String, String> errors = new LinkedHashMap<>();
        if (required(errors, "email_address", email, "email") && byEmail(email) == null) {
            errors.put("email_address", "No hay ninguna cuenta con ese email.");
        }
        return errors.isEmpty() ? ok() : invalid(errors);
    }

    private Map<String, Object> logout(String token) {
        sessions.remove(token);
        return ok();
    }

    private Map<String, Object> resign(User me) {
        users.remove(me.id);
        sessions.values().removeIf(id -> id == me.id);
        facebookTokens.values().removeIf(me.email::equalsIgnoreCase);
        for (User u : users.values()) {
            u.favourites.remove(me.id);
            u.blocked.remove(me.id);
        }
        visits.removeIf(v -> v.visitor == me.id || v.visited == me.id);
        chats.values().removeIf(c -> c.a == me.id || c.b == me.id);
        messages.removeIf(m -> !chats.containsKey(m.chat));
        for (String[] photo : me.photos) {
            blobs.remove(blobName(photo[1]));
        }
        for (String url : me.likePhotos.values()) {
            blobs.remove(blobName(url));
        }
        return ok();
    }

    private Map<String, Object> edit(User me, BackendServer.Form f) {
        Map<String, String> errors = new LinkedHashMap<>();
        String name = trim(f.get("user[first_name]")), birthDate = trim(f.get("edit[birth_date]"));
        String city = trim(f.get("edit[id_city]")), gender = trim(f.get("edit[gender]"));
        checkPersonal(errors, "first_name", name, "birth_date", birthDate, "id_city", city, "gender", gender);
        if (!errors.isEmpty()) {
            return invalid(errors);
        }
        me.name = name;
        me.birthDate = birthDate;
        me.cityId = Integer.parseInt(city);
        me.gender = gender;
        me.about = trim(f.get("edit[about_me]"));
        return ok();
    }

    private Map<String, Object> setLikes(User me, List<String> likes) {
        for (String like : likes) {
            if (!isLike(like)) {
                return error("Ese gusto no existe.");
            }
        }
        me.likes = new TreeSet<>(likes);
        return ok();
    }

    // ---- profiles and photos ----

    private Map<String, Object> profile(User viewer, User u) {
        List<Object> likes = new ArrayList<>();
        for (int id = FIRST_LIKE; id <= LAST_LIKE; id++) {
            Map<String, Object> like = obj("id", "" + id, "sel", flag(u.likes.contains("" + id)));
            if (u.likePhotos.containsKey("" + id)) {
                like.put("photo", u.likePhotos.get("" + id));
            }
            likes.add(like);
        }
        return obj("likes", likes, "photos", photos(u),
                "personal", obj("id", u.id, "description", u.about, "name", u.name, "birthdate", u.birthDate,
                        "city", cities.get(u.cityId).name, "gender", u.gender, "thronist", flag(viewer.favourites.containsKey(u.id)),
                        "bloqued", flag(viewer.blocked.contains(u.id)), "id_city", u.cityId),
                "ticket", ticket(u), "location", obj("lat", u.lat, "lon", u.lon),
                "interaction_banned", viewer != u && banned(viewer, u));
    }

    private Map<String, Object> personProfile(User me, User u) {
        if (u == null) {
            return error("Este perfil ya no existe.");
        }
        if (u != me) {
            Visit v = new Visit();
            v.visitor = me.id;
            v.visited = u.id;
            v.at = System.currentTimeMillis();
            visits.add(v);
        }
        return ok("profile", profile(me, u));
    }

    private List<Object> photos(User u) {
        List<Object> list = new ArrayList<>();
        for (String[] photo : u.photos) {
            list.add(obj("id", photo[0], "path", photo[1], "profile", flag(photo[0].equals(u.profilePhotoId))));
        }
        return list;
    }

    private Map<String, Object> addPhoto(User me, byte[] data) {
        if (data == null || data.length == 0) {
            return error("No se recibió ninguna foto.");
        }
        String id = "" + nextId++;
        me.photos.add(new String[]{id, store(id, data)});
        if (me.profilePhotoId == null) {
            me.profilePhotoId = id;
        }
        return ok("photos", photos(me));
    }

    private Map<String, Object> deletePhoto(User me, String id) {
        String[] photo = findPhoto(me, id);
        if (photo == null) {
            return error("Esa foto no existe.");
        }
        me.photos.remove(photo);
        blobs.remove(blobName(photo[1]));
        if (id.equals(me.profilePhotoId)) {
            me.profilePhotoId = me.photos.isEmpty() ? null : me.photos.get(0)[0];
        }
        return ok("photos", photos(me));
    }

    private Map<String, Object> setProfilePhoto(User me, String id) {
        if (findPhoto(me, id) == null) {
            return error("Esa foto no existe.");
        }
        me.profilePhotoId = id;
        return ok();
    }

    private Map<String, Object> addLikePhoto(User me, String like, byte[] data) {
        if (!isLike(like) || data == null || data.length == 0) {
            return error("No se recibió la foto del gusto.");
        }
        deleteLikePhoto(me, like);
        me.likePhotos.put(like, store("g" + nextId++, data));
        return ok();
    }

    private Map<String, Object> deleteLikePhoto(User me, String like) {
        String url = me.likePhotos.remove(like);
        if (url != null) {
            blobs.remove(blobName(url));
        }
        return ok();
    }

    private String store(String name, byte[] data) {
        boolean png = data.length > 1 && data[0] == (byte) 0x89 && data[1] == 'P';
        String file = name + (png ? ".png" : ".jpg");
        blobs.put(file, data);
        return baseUrl + "/photos/" + file;
    }

    /** Bytes of a stored photo by file name, or null. */
    byte[] blob(String name) {
        return blobs.get(name);
    }

    // ---- nearby, favourites, visits, blocks ----

    private Map<String, Object> nearby(User me, BackendServer.Form f) {
        boolean noPhoto = me.photos.isEmpty(), noLikes = me.likes.isEmpty();
        String action = noPhoto && noLikes ? "SETPHOTO_SETINTERESTS" : noPhoto ? "SETPHOTO" : noLikes ? "SETINTERESTS"
                : me.likes.size() < 3 ? "SETEDITLIKES" : null;
        if (action != null) {
            return obj("status", "error", "action", action);
        }
        setLocation(me, f.get("location[lat]"), f.get("location[lon]"));
        int offset = Math.max(0, num(f.get("portion[offset]"), 0)), limit = Math.max(0, num(f.get("portion[limit]"), 20));
        List<String> genders = f.all("filter[looking_for][]").isEmpty() ? new ArrayList<>(me.lookingFor) : f.all("filter[looking_for][]");
        int ageStart = num(f.get("range[start]"), 18), ageEnd = num(f.get("range[end]"), 0);
        int city = num(f.get("filter[city]"), -1), maxDistance = num(f.get("filter[max_distance]"), 0);
        boolean onlineOnly = "true".equals(f.get("filter[online]")), soulmates = "true".equals(f.get("filter[soulmates]"));
        me.desiredAgeStart = num(f.get("filter[desired_age_start]"), 18);
        me.desiredAgeEnd = num(f.get("filter[desired_age_end]"), 0);
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            int age = age(u.birthDate);
            if (u == me || me.blocked.contains(u.id) || u.blocked.contains(me.id) || !genders.contains(u.gender)
                    || age < ageStart || (ageEnd > 0 && age > ageEnd)
                    || (city != -1 ? u.cityId != city
                    : maxDistance > 0 && located(me) && (!located(u) || distance(me.lat, me.lon, u.lat, u.lon) > maxDistance))
                    || (onlineOnly && !online(u)) || (soulmates && Collections.disjoint(me.likes, u.likes))) {
                continue;
            }
            found.add(u);
        }
        found.sort(Comparator.comparingDouble(u -> located(me) && located(u) ? distance(me.lat, me.lon, u.lat, u.lon) : Double.MAX_VALUE));
        List<Object> people = new ArrayList<>();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            people.add(person(found.get(i), i));
        }
        String cityName = cities.containsKey(city) ? cities.get(city).name
                : located(me) ? nearestCity(me.lat, me.lon).name : cities.get(me.cityId).name;
        return ok("people", people, "city", cityName, "news", news(me), "profile-global-info", obj("free_add_period", freeAdPeriod));
    }

    private boolean setLocation(User me, String lat, String lon) {
        try {
            double la = Double.parseDouble(lat), lo = Double.parseDouble(lon);
            if (la != 0 || lo != 0) {   // 0,0 is what the app sends when it found no location
                me.lat = la;
                me.lon = lo;
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Map<String, Object> person(User u, int position) {
        return obj("i", "" + u.id, "t", photoUrl(u), "n", u.name, "o", online(u), "p", position,
                "pc", "" + u.photos.size(), "la", u.lat, "lo", u.lon);
    }

    private Map<String, Object> news(User me) {
        int views = 0, favourites = 0;
        for (Visit v : visits) {
            views += v.visited == me.id && v.at > me.visitsSeen ? 1 : 0;
        }
        for (User u : users.values()) {
            favourites += u.favourites.containsKey(me.id) && u.favourites.get(me.id) > me.favouritesSeen ? 1 : 0;
        }
        return obj("v", views, "f", favourites);
    }

    private Map<String, Object> favourite(User me, String[] p, String target) {
        if (p[1].equals("candidate")) {
            User candidate = users.get(num(p[2], -1));
            if (candidate != null) {
                candidate.favourites.remove(me.id);
            }
        } else if (p.length == 3) {
            User u = users.get(num(target, -1));
            if (u == null || u == me) {
                return error("Este perfil ya no existe.");
            }
            if (p[2].equals("add")) {
                me.favourites.put(u.id, System.currentTimeMillis());
            } else {
                me.favourites.remove(u.id);
            }
        } else {
            me.favouritesSeen = System.currentTimeMillis();
        }
        List<Integer> mine = new ArrayList<>(me.favourites.keySet()), others = new ArrayList<>();
        mine.sort(Comparator.comparing(id -> -me.favourites.get(id)));
        for (User u : users.values()) {
            if (u.favourites.containsKey(me.id)) {
                others.add(u.id);
            }
        }
        others.sort(Comparator.comparing(id -> -users.get(id).favourites.get(me.id)));
        return ok("my-favourites", people(mine), "others-favourites", people(others));
    }

    private Map<String, Object> block(User me, String[] p, String target) {
        if (p.length == 3) {
            User u = users.get(num(target, -1));
            if (u == null || u == me) {
                return error("Este perfil ya no existe.");
            }
            if (p[2].equals("add")) {
                me.blocked.add(u.id);
            } else {
                me.blocked.remove(u.id);
            }
        }
        return ok("blocked", people(me.blocked));
    }

    private List<Object> people(Iterable<Integer> ids) {
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            list.add(person(users.get(id), list.size()));
        }
        return list;
    }

    private Map<String, Object> visits(User me) {
        long now = System.currentTimeMillis();
        me.visitsSeen = now;
        Set<Integer> seen = new TreeSet<>();
        List<Object> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = visits.size() - 1; i >= 0; i--) {
            Visit v = visits.get(i);
            if (v.visited == me.id && v.at > now - MONTH_MS && !me.blocked.contains(v.visitor) && seen.add(v.visitor)) {
                Map<String, Object> person = person(users.get(v.visitor), list.size());
                person.put("v", format.format(new Date(v.at)));
                list.add(person);
            }
        }
        return ok("visits", list);
    }

    // ---- chats ----

    private Map<String, Object> chat(User me, String[] p, BackendServer.Form f) {
        if (p[2].equals("messages")) {
            return chatMessages(me, numL(f.get("messages[last_read]")));
        }
        Chat chat = null;
        User other;
        if (p[2].equals("with")) {
            other = users.get(num(p[3], -1));
            for (Chat c : chats.values()) {
                chat = other != null && (c.a == me.id && c.b == other.id || c.b == me.id && c.a == other.id) ? c : chat;
            }
        } else {
            chat = chats.get(num(p[2], -1));
            if (chat == null || (chat.a != me.id && chat.b != me.id)) {
                return error("Esta conversación no existe.");
            }
            other = users.get(chat.a == me.id ? chat.b : chat.a);
        }
        if (p[3].equals("read")) {
            return ok();
        } else if (p[3].equals("delete")) {
            chat.hiddenBelow.put(me.id, nextId);
            return ok();
        }
        String text = trim(f.get("message[text]"));
        if (other == null || other == me) {
            return error("Este perfil ya no existe.");
        } else if (text.isEmpty()) {
            return error("El mensaje está vacío.");
        } else if (banned(me, other) || me.blocked.contains(other.id)) {
            return error("No puedes enviar mensajes a esta persona.");
        }
        if (chat == null) {
            chat = new Chat();
            chat.id = nextId++;
            chat.a = me.id;
            chat.b = other.id;
            chats.put(chat.id, chat);
        }
        Msg m = new Msg();
        m.id = nextId++;
        m.chat = chat.id;
        m.from = me.id;
        m.text = text;
        m.d = System.currentTimeMillis() / 1000;
        messages.add(m);
        return ok("chat", chatJson(chat, me), "msg", msgJson(m));
    }

    /** The user's chats, and their messages from the second of lastRead on (all when 0). */
    private Map<String, Object> chatMessages(User me, long lastRead) {
        List<Object> chatList = new ArrayList<>(), msgList = new ArrayList<>();
        Set<Integer> shown = new LinkedHashSet<>();
        for (Msg m : messages) {
            Chat c = chats.get(m.chat);
            if ((c.a == me.id || c.b == me.id) && m.id >= c.hiddenBelow.getOrDefault(me.id, 0)) {
                shown.add(c.id);
                if (m.d >= lastRead) {
                    msgList.add(msgJson(m));
                }
            }
        }
        for (int id : shown) {
            chatList.add(chatJson(chats.get(id), me));
        }
        return ok("chats", chatList, "msgs", msgList);
    }

    private Map<String, Object> chatJson(Chat c, User me) {
        User o = users.get(c.a == me.id ? c.b : c.a);
        return obj("c", c.id, "u", o.id, "a", age(o.birthDate), "ct", cities.get(o.cityId).name, "n", o.name,
                "t", photoUrl(o), "o", online(o));
    }

    private static Map<String, Object> msgJson(Msg m) {
        return obj("m", m.id, "c", m.chat, "u", m.from, "t", m.text, "d", m.d);
    }

    // ---- hashtags ----

    private Map<String, Object> hashtag(User me, String[] p, BackendServer.Form f) {
        if (p.length == 2) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String> tag : hashtags.entrySet()) {
                list.add(obj("id", tag.getKey(), "n", tag.getValue()));
            }
            return ok("hashtag_list", list);
        }
        int hashtag = num(p[2], -1);
        if (!hashtags.containsKey(hashtag)) {
            return error("Ese hashtag no existe.");
        }
        if (p[3].equals("add")) {
            String text = trim(f.get("hashtag[msg]"));
            if (text.isEmpty()) {
                return error("El mensaje está vacío.");
            }
            HashtagMsg m = new HashtagMsg();
            m.id = nextId++;
            m.hashtag = hashtag;
            m.user = me.id;
            m.name = me.name;
            m.age = "" + age(me.birthDate);
            m.city = cities.get(me.cityId).name;
            m.photo = photoUrl(me);
            m.text = text;
            m.d = lastHashtagStamp = Math.max(System.currentTimeMillis(), lastHashtagStamp + 1);
            hashtagMessages.add(m);
        }
        long stamp = numL(f.get("hashtag[timestamp]"));
        boolean older = p[3].equals("messages") && p[4].equals("older");
        List<Object> list = new ArrayList<>();
        for (int i = hashtagMessages.size() - 1; i >= 0; i--) {
            HashtagMsg m = hashtagMessages.get(i);
            boolean wanted = older ? m.d < stamp && list.size() < 20 : stamp > 0 ? m.d > stamp : list.size() < 20;
            if (m.hashtag == hashtag && wanted) {
                boolean exists = users.containsKey(m.user);
                list.add(obj("m", m.id, "pi", exists ? m.user : -1, "u", m.name, "a", m.age, "c", m.city,
                        "p", exists ? m.photo : "", "t", m.text, "d", m.d));
            }
        }
        return ok("hashtag_messages", list);
    }

    // ---- test hooks (called in-process by BackendServer) ----

    synchronized boolean markTicketPurchased(String email) {
        User u = byEmail(email);
        if (u != null) {
            u.purchased = true;
        }
        return u != null;
    }

    synchronized void ageLastVisit(int days) {
        visits.get(visits.size() - 1).at -= days * 24L * 60 * 60 * 1000;
    }

    synchronized void addFacebookToken(String accessToken, String email) {
        facebookTokens.put(accessToken, email);
    }

    synchronized void setFreeAdPeriod(boolean freeAdPeriod) {
        this.freeAdPeriod = freeAdPeriod;
    }

    synchronized int seedUser(String email, String password, String name, String gender, String lookingFor,
                              String birthDate, int cityId, boolean photoAndLikes) {
        BackendServer.Form f = new BackendServer.Form().add("register[email_address]", email)
                .add("register[email_address2]", email).add("register[password]", password)
                .add("register[password2]", password).add("register[first_name]", name)
                .add("profile[birth_date]", birthDate).add("profile[id_city]", "" + cityId).add("profile[gender]", gender);
        for (char c : lookingFor.toCharArray()) {
            f.add("profile[looking_for][]", "" + c);
        }
        Map<String, Object> reply = register(f);
        if (!"ok".equals(reply.get("status"))) {
            throw new IllegalArgumentException(BackendServer.json(reply));
        }
        User u = byEmail(email);
        u.lat = cities.get(cityId).lat;
        u.lon = cities.get(cityId).lon;
        if (photoAndLikes) {
            BufferedImage image = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 80; x++) {
                for (int y = 0; y < 80; y++) {
                    image.setRGB(x, y, Color.HSBtoRGB(u.id * 0.13f, 0.5f, 0.6f + y / 200f));
                }
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "jpg", jpeg);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            addPhoto(u, jpeg.toByteArray());
            setLikes(u, Arrays.asList("2", "3", "4"));
        }
        return u.id;
    }

    // ---- helpers ----

    private Map<String, String> searchCities(String query) {
        Map<String, String> found = new LinkedHashMap<>();
        String q = fold(query);
        for (City c : cities.values()) {
            if (!q.isEmpty() && fold(c.name).contains(q)) {
                found.put("" + c.id, c.name);
            }
        }
        return found;
    }

    private City nearestCity(double lat, double lon) {
        City nearest = null;
        for (City c : cities.values()) {
            nearest = nearest == null || distance(lat, lon, c.lat, c.lon) < distance(lat, lon, nearest.lat, nearest.lon) ? c : nearest;
        }
        return nearest;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static boolean located(User u) {
        return u.lat != 0 || u.lon != 0;
    }

    private boolean online(User u) {
        return u != null && u.lastSeen > System.currentTimeMillis() - ONLINE_MS && sessions.containsValue(u.id);
    }

    /** Whether target keeps viewer from interacting: blocked, or viewer's age outside target's wished range. */
    private static boolean banned(User viewer, User target) {
        int age = age(viewer.birthDate);
        return target.blocked.contains(viewer.id) || age < target.desiredAgeStart
                || (target.desiredAgeEnd > 0 && age > target.desiredAgeEnd);
    }

    /** Flags read by BooleanMapper (and BooleanMapMapper) go as 1/0; those read by BasicBooleanMapper as JSON booleans. */
    private static int flag(boolean value) {
        return value ? 1 : 0;
    }

    private String[] findPhoto(User u, String id) {
        for (String[] photo : u.photos) {
            if (photo[0].equals(id)) {
                return photo;
            }
        }
        return null;
    }

    private static String photoUrl(User u) {
        for (String[] photo : u.photos) {
            if (photo[0].equals(u.profilePhotoId)) {
                return photo[1];
            }
        }
        return "";
    }

    private static Map<String, Object> ticket(User u) {
        return obj("purchased", flag(u.purchased), "id_product", PRODUCT_ID);
    }

    private int totalPhotos() {
        int total = 0;
        for (User u : users.values()) {
            total += u.photos.size();
        }
        return total;
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(trim(email))) {
                return u;
            }
        }
        return null;
    }

    private static boolean isLike(String id) {
        int n = num(id, -1);
        return n >= FIRST_LIKE && n <= LAST_LIKE && id.equals("" + n);
    }

    private static String blobName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Age in years of a yyyy-MM-dd birth date; -1 when it is not a valid past date. */
    private static int age(String birthDate) {
        try {
            LocalDate birth = LocalDate.parse(birthDate);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String fold(String s) {
        return Normalizer.normalize(trim(s).toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long numL(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> map = obj("status", "ok");
        map.putAll(obj(keysAndValues));
        return map;
    }

    private static Map<String, Object> error(String message) {
        return obj("status", "error", "global", Collections.singletonList(message), "errors", new LinkedHashMap<>());
    }

    private static Map<String, Object> invalid(Map<String, String> errors) {
        return obj("status", "error", "global", Collections.singletonList("Revisa los datos del formulario."), "errors", errors);
    }
}
