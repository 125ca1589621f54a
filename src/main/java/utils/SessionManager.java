/*
 * Keeps the signed-in user's profile, account and OEM details in the private preferences file
 * "Dalnevel", with a copy of most values in fields. getInstance returns one shared instance, and
 * init must then be called with a context, because it opens the file and the editor that every
 * getter and setter uses. Each setter writes its field and commits at once; each getter re-reads
 * the file, so the fields only hold the last value read or written. clearSession blanks the user
 * values and empties two database tables, and a JSON-array push stack is kept under its own key.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SessionManager {
    /**
     * Created on the first getInstance call and not replaced afterwards.
     */
    private static SessionManager instance = null;

    /**
     * The null check here takes no lock; createInstance repeats it under the class lock.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    /**
     * Static synchronized, so it locks on the SessionManager class; the second null check stops a
     * thread that waited on the lock from building a second instance.
     */
    private static synchronized SessionManager createInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Must run before any other instance method: until loadPrefs sets prefs and prefsEditor, every
     * getter and setter hits a null reference. The context is also kept for the database that
     * clearSession opens.
     */
    public void init(Context appContext) {
        this.appContext = appContext;
        loadPrefs();
    }

    /**
     * Reads every cached field from the file, using an empty string or a number as the default
     * when a key is absent; calling it again overwrites the fields with what is stored now.
     */
    private void loadPrefs() {
        prefs = appContext.getSharedPreferences("Dalnevel", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        authToken = prefs.getString("auth_token", "");
        userId = prefs.getString("id", "");
        // oem_id is read twice: here with default 1, and below into oemIdCached with default 0, so
        // with nothing stored oemId is 1 while oemIdCached is 0.
        oemId = prefs.getInt("oem_id", 1);
        profileImage = prefs.getString("profile_image", "");
        firstName = prefs.getString("fname", "");
        lastName = prefs.getString("lname", "");
        title = prefs.getString("title", "");
        email = prefs.getString("email", "");
        officialEmail = prefs.getString("official_email_id", "");
        phone = prefs.getString("phone", "");
        mobileCountryCode = prefs.getString("mobileCountryCode", "");
        dob = prefs.getString("dob", "");
        gender = prefs.getString("gender", "");
        address = prefs.getString("addresss", "");
        city = prefs.getString("city", "");
        state = prefs.getString("state", "");
        country = prefs.getString("country", "");
        longitude = prefs.getString("longitude", "");
        active = prefs.getString("active", "");
        deviceToken = prefs.getString("device_token", "");
        appQuitTime = prefs.getString("app_quit_time", "");
        appQuitDate = prefs.getString("app_quit_date", "");
        lastSyncTime = prefs.getString("last_sync_time", "");

        oemIdCached = prefs.getInt("oem_id", 0);
        oemName = prefs.getString("oem_name", "");
        oemEmail = prefs.getString("oem_email", "");
        oemDomain = prefs.getString("oem_domain", "");
        oemLogo = prefs.getString("oem_logo", "");
        oemCode = prefs.getString("oem_code", "");
        oemCoverImage = prefs.getString("oem_cover_image", "");
        oemActive = prefs.getInt("oem_active", 0);
        oemDescription = prefs.getString("oem_description", "");
        oemObject = prefs.getString("oem_object", "");
    }

    /**
     * Re-reads every field from the preferences file.
     */
    public void refreshSession() {
        // Code in the package that reads the fields directly sees old values until this runs; the
        // getters re-read the file on their own.
        loadPrefs();
    }

    String authToken = null;
    /**
     * commit writes to disk synchronously before returning, so the value is stored once the call
     * ends; every setter in this class follows the same write-then-commit pattern.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
        prefsEditor.putString("auth_token", authToken);
        prefsEditor.commit();
    }

    /**
     * Returns the stored value rather than the field, so a token written by any method that uses
     * auth_token, such as setAccessToken, is seen here; an absent key gives an empty string.
     */
    public String getAuthToken() {
        this.authToken = prefs.getString("auth_token", "");
        return authToken;
    }

    /**
     * Same key as setAuthToken, which RetrofitClient sends as Authorization.
     */
    public void setAccessToken(String accessToken) {
        setAuthToken(accessToken);
    }


    String userId = null;
    public void setUserId(String userId) {
        this.userId = userId;
        prefsEditor.putString("userid", userId);
        prefsEditor.commit();
    }

    public String getUserId() {
        this.userId = prefs.getString("userid", "");
        return userId;
    }

    int oemId;
    /**
     * Writes the same oem_id key as setOemIdCached, so whichever of the two runs last decides the
     * stored value.
     */
    public void setOemId(int oemId) {
        this.oemId = oemId;
        prefsEditor.putInt("oem_id", oemId);
        prefsEditor.commit();
    }

    String profileImage = null;
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
        prefsEditor.putString("profile_image", this.profileImage);
        prefsEditor.commit();
    }

    public String getProfileImage() {
        this.profileImage = prefs.getString("profile_image", "");
        return profileImage;
    }

    String title = null;
    String firstName = null;
    public void setFirstName(String firstName) {
        this.firstName = firstName;
        prefsEditor.putString("fname", firstName);
        prefsEditor.commit();
    }

    public String getFirstName() {
        this.firstName = prefs.getString("fname", "");
        return firstName;
    }

    String lastName = null;
    public void setLastName(String lastName) {
        this.lastName = lastName;
        prefsEditor.putString("lname", lastName);
        prefsEditor.commit();
    }

    public String getLastName() {
        this.lastName = prefs.getString("lname", "");
        return lastName;
    }

    public void setTitle(String title) {
        this.title = title;
        prefsEditor.putString("title", title);
        prefsEditor.commit();
    }

    public String getTitle() {
        this.title = prefs.getString("title", "");
        return title;
    }

    String email = null;
    public void setEmail(String email) {
        this.email = email;
        prefsEditor.putString("email", email);
        prefsEditor.commit();
    }

    public String getEmail() {
        this.email = prefs.getString("email", "");
        return email;
    }

    /**
     * getSavedEmail and getPersonalEmail are aliases that read the single email key; no separate
     * personal or saved email is stored.
     */
    public String getSavedEmail() {
        return getEmail();
    }

    public String getPersonalEmail() {
        return getEmail();
    }

    String officialEmail = null;
    public void setOfficialEmail(String officialEmail) {
        this.officialEmail = officialEmail;
        prefsEditor.putString("official_email_id", officialEmail);
        prefsEditor.commit();
    }

    public String getOfficialEmail() {
        this.officialEmail = prefs.getString("official_email_id", "");
        return officialEmail;
    }

    String phone = null;
    public void setPhone(String phone) {
        this.phone = phone;
        prefsEditor.putString("phone", phone);
        prefsEditor.commit();
    }

    public String getPhone() {
        this.phone = prefs.getString("phone", "");
        return phone;
    }

    /**
     * setMobile, setMobileNumber, getMobile and getMobileNumber all use the "phone" key.
     */
    public void setMobile(String mobile) {
        setPhone(mobile);
    }

    public void setMobileNumber(String mobileNumber) {
        setPhone(mobileNumber);
    }

    public String getMobile() {
        return getPhone();
    }

    public String getMobileNumber() {
        return getPhone();
    }

    String mobileCountryCode = null;
    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
        prefsEditor.putString("mobileCountryCode", mobileCountryCode);
        prefsEditor.commit();
    }

    public String getMobileCountryCode() {
        this.mobileCountryCode = prefs.getString("mobileCountryCode", "");
        return mobileCountryCode;
    }

    /**
     * Country-code aliases share the mobileCountryCode key with the methods above.
     */
    public void setCountryCode(String countryCode) {
        setMobileCountryCode(countryCode);
    }

    public String getCountryCode() {
        return getMobileCountryCode();
    }

    String dob = null;
    public void setDob(String dob) {
        this.dob = dob;
        prefsEditor.putString("dob", dob);
        prefsEditor.commit();
    }

    public String getDob() {
        this.dob = prefs.getString("dob", "");
        return dob;
    }

    /**
     * Alias for setDob; both write the dob key.
     */
    public void setDateOfBirth(String dateOfBirth) {
        setDob(dateOfBirth);
    }

    String gender = null;
    public String getGender() {
        this.gender = prefs.getString("gender", "");
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
        prefsEditor.putString("gender", gender);
        prefsEditor.commit();
    }

    String address = null;
    public void setAddress(String address) {
        this.address = address;
        prefsEditor.putString("address", address);
        prefsEditor.commit();
    }

    public String getAddress() {
        this.address = prefs.getString("address", "");
        return address;
    }

    String city = null;
    public void setCity(String city) {
        this.city = city;
        prefsEditor.putString("city", city);
        prefsEditor.commit();
    }

    public String getCity() {
        this.city = prefs.getString("city", "");
        return city;
    }

    String state = null;
    public void setState(String state) {
        this.state = state;
        prefsEditor.putString("state", state);
        prefsEditor.commit();
    }

    public String getState() {
        this.state = prefs.getString("state", "");
        return state;
    }

    String country = null;
    public void setCountry(String country) {
        this.country = country;
        prefsEditor.putString("country", country);
        prefsEditor.commit();
    }

    public String getCountry() {
        this.country = prefs.getString("country", "");
        return country;
    }

    /**
     * Zip code, bio and notification status are only written: no field holds them, no method here
     * reads them back, and clearSession leaves them in place.
     */
    public void setZipCode(String zipCode) {
        prefsEditor.putString("zip_code", zipCode);
        prefsEditor.commit();
    }

    public void setBio(String bio) {
        prefsEditor.putString("bio", bio);
        prefsEditor.commit();
    }

    public void setNotificationStatus(boolean notificationStatus) {
        prefsEditor.putBoolean("notification_status", notificationStatus);
        prefsEditor.commit();
    }

    /**
     * Account values of the OTP sign-in, each stored as text under its own key.
     */
    public void setRoleId(String roleId) {
        prefsEditor.putString("role_id", roleId);
        prefsEditor.commit();
    }

    public void setStatus(String status) {
        prefsEditor.putString("status", status);
        prefsEditor.commit();
    }

    public void setEmailVerified(String emailVerified) {
        prefsEditor.putString("email_verified", emailVerified);
        prefsEditor.commit();
    }

    public void setProfileStatus(String profileStatus) {
        prefsEditor.putString("profile_status", profileStatus);
        prefsEditor.commit();
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        prefsEditor.putString("subscription_status", subscriptionStatus);
        prefsEditor.commit();
    }

    /**
     * The app-quit and deviceToken getters refresh these fields from the file; longitude and
     * active are filled only by loadPrefs and their setters.
     */
    String appQuitTime = null;
    String appQuitDate = null;
    String deviceToken = null;
    String longitude = null;
    String active = null;

    public String getDeviceToken() {
        deviceToken = prefs.getString("device_token", "");
        return deviceToken;
    }

    /**
     * Alias that returns the stored device_token value.
     */
    public String getPushToken() {
        return getDeviceToken();
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        prefsEditor.putString("device_token", deviceToken);
        prefsEditor.commit();
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
        prefsEditor.putString("longitude", longitude);
        prefsEditor.commit();
    }

    public void setActive(String active) {
        this.active = active;
        prefsEditor.putString("active", active);
        prefsEditor.commit();
    }

    /**
     * Appends one item to the JSON array kept as text under push_stack. A missing or empty value
     * starts a new array; otherwise the stored text is parsed, extended and written back. For
     * example, stored ["a"] plus "b" becomes ["a","b"].
     */
    public void addPushItem(String prefStackItem) {
        String itemStack = prefs.getString("push_stack", "");
        JSONArray pushItems = null;
        if (itemStack == null || itemStack.isEmpty()) {
            pushItems = new JSONArray();
        }
        else {
            try {
                pushItems = new JSONArray(itemStack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        pushItems.put(prefStackItem);


        prefsEditor.putString("push_stack", pushItems.toString());
        prefsEditor.commit();
    }

    public void clearPushStack() {
        // Removing the key, rather than storing an empty array, makes the next addPushItem start a
        // new array.
        prefsEditor.remove("push_stack");
        prefsEditor.commit();
    }

    /**
     * Returns the stored items newest first by walking the array from its end, so ["a","b"] gives
     * [b, a]. When the key is missing, as after clearPushStack, parsing the empty default throws
     * JSONException and the method returns null rather than an empty list.
     */
    public ArrayList<String> getPushStack() {
        String itemStack = prefs.getString("push_stack", "");
        try {
            JSONArray jsonArray = new JSONArray(itemStack);
            ArrayList<String> itemArray = new ArrayList<>();

            for(int i = jsonArray.length() - 1; i >= 0; i--) { //sending in reverse to make a stack
                itemArray.add(jsonArray.getString(i));
            }

            return itemArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    String lastSyncTime = null;
    /**
     * Sets each user field and key to an empty string through its setter, so every step commits on
     * its own. Email, device token, push stack, OEM values and the write-only keys such as role_id
     * or bio are kept.
     */
    public void clearSession() {

        setAuthToken("");
        setUserId("");
        setProfileImage("");
        setFirstName("");
        setLastName("");
        setTitle("");
        setPhone("");
        setMobileCountryCode("");
        setDob("");
        setOfficialEmail("");
        setGender("");
        setAddress("");
        setCity("");
        setState("");
        setCountry("");
        setLongitude("");
        setActive("");

        setLastSyncTime("");
        setAppQuitDate("");
        setAppQuitTime("");

        // Opens the app database through DatabaseManager.DatabaseHelper and deletes every row of
        // the Notifications and SEARCH_LIST tables; a null where clause matches all rows.
        DatabaseManager.DatabaseHelper dbHelper = new DatabaseManager.DatabaseHelper(appContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("Notifications", null, null);

        db.delete("SEARCH_LIST", null, null);

    }

    public void setAppQuitTime(String appQuitTime) {
        this.appQuitTime = appQuitTime;
        prefsEditor.putString("app_quit_time", appQuitTime);
        prefsEditor.commit();
    }

    public String getAppQuitTime() {
        this.appQuitTime = prefs.getString("app_quit_time", "");
        return appQuitTime;
    }

    public void setAppQuitDate(String appQuitDate) {
        this.appQuitDate = appQuitDate;
        prefsEditor.putString("app_quit_date", appQuitDate);
        prefsEditor.commit();
    }

    public String getAppQuitDate() {
        this.appQuitDate = prefs.getString("app_quit_date", "");
        return appQuitDate;
    }

    /**
     * The last-active, saved and login date and time are the app-quit pair: the moment the app
     * last left the foreground, or the fingerprint screen's sign-in or cancel.
     */
    public String getLastActiveDate() {
        return getAppQuitDate();
    }

    public String getLastActiveTime() {
        return getAppQuitTime();
    }

    public String getSavedDate() {
        return getAppQuitDate();
    }

    public String getSavedTime() {
        return getAppQuitTime();
    }

    /**
     * Login values overwrite the app-quit keys, so after a login the previous quit moment is no
     * longer stored.
     */
    public void setLoginDate(String loginDate) {
        setAppQuitDate(loginDate);
    }

    public void setLoginTime(String loginTime) {
        setAppQuitTime(loginTime);
    }

    /**
     * last_sync_time is read back by getLastSyncTime and blanked by clearSession.
     */
    public void setLastSyncTime(String time) {
        this.lastSyncTime = time;
        prefsEditor.putString("last_sync_time", time);
        prefsEditor.commit();
    }

    public String getLastSyncTime() {
        this.lastSyncTime = prefs.getString("last_sync_time", "");
        return lastSyncTime;
    }

    int oemIdCached = 0;
    /**
     * Stores under oem_id, so it also replaces the value setOemId wrote; getOemIdCached returns 0
     * when the key is absent.
     */
    public void setOemIdCached(int oemId) {
        this.oemIdCached = oemId;
        prefsEditor.putInt("oem_id", oemId);
        prefsEditor.commit();
    }

    public int getOemIdCached() {
        this.oemIdCached = prefs.getInt("oem_id", 0);
        return oemIdCached;
    }

    String oemName = null;
    public void setOemName(String oemName) {
        this.oemName = oemName;
        prefsEditor.putString("oem_name", oemName);
        prefsEditor.commit();
    }

    public String getOemName() {
        this.oemName = prefs.getString("oem_name", "");
        return oemName;
    }

    String oemEmail = null;
    public void setOemEmail(String email) {
        this.oemEmail = email;
        prefsEditor.putString("oem_email", email);
        prefsEditor.commit();
    }

    public String getOemEmail() {
        this.oemEmail = prefs.getString("oem_email", "");
        return oemEmail;
    }

    String oemDomain = null;
    public void setOemDomain(String oemDomain) {
        this.oemDomain = oemDomain;
        prefsEditor.putString("oem_domain", oemDomain);
        prefsEditor.commit();
    }

    public String getOemDomain() {
        this.oemDomain = prefs.getString("oem_domain", "");
        return oemDomain;
    }

    String oemLogo = null;
    public void setOemLogo(String oemLogo) {
        this.oemLogo = oemLogo;
        prefsEditor.putString("oem_logo", oemLogo);
        prefsEditor.commit();
    }

    public String getOemLogo() {
        this.oemLogo = prefs.getString("oem_logo", "");
        return oemLogo;
    }

    String oemCode = null;
    public void setOemCode(String oemCode) {
        this.oemCode = oemCode;
        prefsEditor.putString("oem_code", oemCode);
        prefsEditor.commit();
    }

    public String getOemCode() {
        this.oemCode = prefs.getString("oem_code", "");
        return oemCode;
    }

    String oemCoverImage = null;
    public void setOemCoverImage(String coverImageUrl) {
        this.oemCoverImage = coverImageUrl;
        prefsEditor.putString("oem_cover_image", coverImageUrl);
        prefsEditor.commit();
    }

    public String getOemCoverImage() {
        this.oemCoverImage = prefs.getString("oem_cover_image", "");
        return oemCoverImage;
    }

    /**
     * No getter reads oem_active; the field is filled only by loadPrefs and setOemActive.
     */
    int oemActive = 0;
    public void setOemActive(int oemActive) {
        this.oemActive = oemActive;
        prefsEditor.putInt("oem_active", oemActive);
        prefsEditor.commit();
    }

    String oemDescription = "";
    public void setOemDescription(String description) {
        this.oemDescription = description;
        prefsEditor.putString("oem_description", description);
        prefsEditor.commit();
    }

    public String getOemDescription() {
        this.oemDescription = prefs.getString("oem_description", "");
        return this.oemDescription;
    }

    /**
     * OEM phone, city, address, country and website are only written; no field or getter here
     * holds them.
     */
    public void setOemPhone(String oemPhone) {
        prefsEditor.putString("oem_phone", oemPhone);
        prefsEditor.commit();
    }

    public void setOemCity(String oemCity) {
        prefsEditor.putString("oem_city", oemCity);
        prefsEditor.commit();
    }

    public void setOemAddress(String oemAddress) {
        prefsEditor.putString("oem_address", oemAddress);
        prefsEditor.commit();
    }

    public void setOemCountry(String oemCountry) {
        prefsEditor.putString("oem_country", oemCountry);
        prefsEditor.commit();
    }

    public void setOemWebsite(String oemWebsite) {
        prefsEditor.putString("oem_website", oemWebsite);
        prefsEditor.commit();
    }

    /**
     * Filled from oem_object by loadPrefs; no method here writes that key.
     */
    String oemObject = "";

    /**
     * Static, so the file and editor opened by the last init call are shared by all code that
     * reaches them, and the single editor is reused for every write.
     */
    static SharedPreferences.Editor prefsEditor;
    static SharedPreferences prefs;

    public Activity currentActivity = null;

    /**
     * Public and static, so code outside the instance can reach the context passed to init.
     */
    public static Context appContext = null;
}
