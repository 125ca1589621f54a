/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: each method returns an
 * unexecuted Call, which sends its request only when the caller executes or enqueues it. Relative
 * paths resolve against the base URL that RetrofitClient sets, JSON bodies and replies go through
 * the Gson converter, and the single absolute URL bypasses that base. Skills, education, projects,
 * work and achievements each get add, get, edit and delete calls keyed by a numeric record id in
 * the path. Most uploads come in pairs: a JSON-body form for text-only content and a multipart
 * form that carries an image part and sends each field as its own named part.
 */
package com.dalnevel.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.google.gson.JsonObject;

import com.dalnevel.request.CertificationRecord;
import com.dalnevel.request.CompanyLink;
import com.dalnevel.request.ContactMessage;
import com.dalnevel.request.DeviceIdRequest;
import com.dalnevel.request.EducationRecord;
import com.dalnevel.request.EmailRequest;
import com.dalnevel.request.EventDetails;
import com.dalnevel.request.EventIdRequest;
import com.dalnevel.request.EventOtpRequest;
import com.dalnevel.request.EventRequest;
import com.dalnevel.request.FeedbackRequest;
import com.dalnevel.request.GoogleLoginRequest;
import com.dalnevel.request.KeywordSearch;
import com.dalnevel.request.LoginRequest;
import com.dalnevel.request.NamedMethodRequest;
import com.dalnevel.request.OemCodeRequest;
import com.dalnevel.request.OemEventRequest;
import com.dalnevel.request.OemIdRequest;
import com.dalnevel.request.OemOtpRequest;
import com.dalnevel.request.OemRequest;
import com.dalnevel.request.OtpResetRequest;
import com.dalnevel.request.OtpVerifyRequest;
import com.dalnevel.request.PasswordChangeRequest;
import com.dalnevel.request.PostRequest;
import com.dalnevel.request.ProfileRequest;
import com.dalnevel.request.RatingEntry;
import com.dalnevel.request.RatingRequest;
import com.dalnevel.request.RegistrationRequest;
import com.dalnevel.request.SyncRequest;
import com.dalnevel.request.WorkExperience;
import com.dalnevel.model.AchievementList;
import com.dalnevel.model.StatusMessageResponse2;
import com.dalnevel.model.MiniProfileResponse;
import com.dalnevel.model.NotificationResponse;
import com.dalnevel.model.EmptyRecord;
import com.dalnevel.model.OemSubscriptionResponse;
import com.dalnevel.model.PersonalInfoResponse;
import com.dalnevel.model.StatusResponse;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.EmptyModel;
import com.dalnevel.model.EmailResponse;
import com.dalnevel.model.PostDetailsResponse;
import com.dalnevel.model.PostUploadsResponse;
import com.dalnevel.model.PostUploadStatus;
import com.dalnevel.model.NotificationStatusResponse;
import com.dalnevel.model.ProjectsResponse;
import com.dalnevel.model.EventPostsResponse;
import com.dalnevel.model.UserListResponse;
import com.dalnevel.model.SkillsResponse;
import com.dalnevel.model.ErrorMessageResponse;
import com.dalnevel.model.AgendaDetailsResponse;
import com.dalnevel.model.AttendeesResponse;
import com.dalnevel.model.CategoriesResponse;
import com.dalnevel.model.StatusMessageResponse;
import com.dalnevel.model.EducationResponse;
import com.dalnevel.model.EventPostResponse;
import com.dalnevel.model.EventPostUploadStatus;
import com.dalnevel.model.StatusMessageReply;
import com.dalnevel.model.StatusMessageAnswer;
import com.dalnevel.model.EventDetailsResponse;
import com.dalnevel.model.EventListResponse;
import com.dalnevel.model.PostDetailsResponse2;
import com.dalnevel.model.WorkHistory;
import com.dalnevel.model.StatusResponse2;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at run time from these annotations, so every method must
 * carry exactly one HTTP verb annotation and each parameter exactly one parameter annotation.
 */
public interface APIInterface {

    /**
     * The reply is kept as a raw Gson JsonObject rather than mapped to a model class, so callers
     * read its fields by name; the LoginRequest argument is serialized by Gson as the JSON body.
     */
    @POST("signin")
    Call<JsonObject> LoginApiCall(@Body LoginRequest request);

    /**
     * Because this path is absolute, Retrofit sends it as given instead of resolving it against
     * the base URL, and the interceptor adds no app token because the host differs. Each field
     * becomes a key=value pair in a form-encoded body, and a null argument is dropped from the
     * form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("https://www.googleapis.com/oauth2/v4/token")
    Call<JsonObject>  GmailAccess(@Field("client_id") String client_id,
                                    @Field("code")          String code,
                                    @Field("grant_type")    String grant_type,
                                    @Field("redirect_uri")  String redirect_uri,
                                    @Field("client_secret") String client_secret,
                                    @Field("id_token") String id_token);

    /**
     * Sends a GoogleLoginRequest to the app's own check-google path and returns the raw JSON
     * reply.
     */
    @POST("check-google")
    Call<JsonObject> GmailApiCall(@Body GoogleLoginRequest request);

    /**
     * Like the other account calls above, this returns a raw JsonObject, so any status or message
     * fields are read by name.
     */
    @POST("otp")
    Call<JsonObject>  OtpApiCall(@Body OtpVerifyRequest request);

    @POST("signup")
    Call<JsonObject> RegisterApiCall(@Body RegistrationRequest request);

    /**
     * Unlike the neighbouring account calls, this reply is mapped into a typed
     * StatusMessageResponse by Gson.
     */
    @POST("change-password")
    Call<StatusMessageResponse> ChangePasswordApiCall(@Body PasswordChangeRequest request);

    /**
     * Same path as the next method but sent as GET with no body; the two method names differ only
     * in the case of their first letter.
     */
    @GET("forgot-password")
    Call<EmailResponse>  forgotPasswordApiCall();

    /**
     * POST to the same forgot-password path as the GET above, with the EmailRequest serialized as
     * the JSON body.
     */
    @POST("forgot-password")
    Call<JsonObject> ForgotPasswordApiCall(@Body EmailRequest request);

    /**
     * Posts an OtpResetRequest to reset-password/otp and returns the raw JSON reply.
     */
    @POST("reset-password/otp")
    Call<JsonObject> ResetPasswordApiCall(@Body OtpResetRequest request);

    /**
     * This call and the verify call below both return a raw JsonObject, so callers read any result
     * fields by name.
     */
    @POST("subscribe-oemcode")
    Call<JsonObject> SubscribedOemApiCall(@Body  OemCodeRequest request);

    @POST("subscribe-oemcode-verify")
    Call<JsonObject> SubscribedOemVerifyApiCall(@Body OemOtpRequest request);

    /**
     * Posts an OemEventRequest to eventfeed and maps the reply into EventPostResponse.
     */
    @POST("eventfeed")
    Call<EventPostResponse> EventFeedApiCall(@Body OemEventRequest request);

    /**
     * Text-only form of the profile update: the whole ProfileRequest goes as one JSON body to the
     * same path as the multipart call below.
     */
    @POST("personal-info")
    Call<StatusResponse> ProfilePostApiCall(@Body ProfileRequest request);

    @Multipart
    @POST("personal-info")
    Call<StatusResponse> MultipartProfilePostApiCall(@Part MultipartBody.Part image ,
                                                     @Part("title") RequestBody title,
                                                     @Part("first_name") RequestBody first_name,
                                                     @Part("last_name") RequestBody last_name,
                                                     @Part("country_code") RequestBody country_code,
                                                     @Part("mobile_number") RequestBody mobile_number,
                                                     @Part("email") RequestBody email,
                                                     @Part("official_email_id") RequestBody official_email_id,
                                                     @Part("address") RequestBody address,
                                                     @Part("city") RequestBody city,
                                                     @Part("state") RequestBody state,
                                                     @Part("country") RequestBody country,
                                                     @Part("gender") RequestBody gender,
                                                     @Part("dob") RequestBody dob
    );


    /**
     * GET on the same personal-info path that the two calls above POST to, mapped into
     * PersonalInfoResponse.
     */
    @GET("personal-info")
    Call<PersonalInfoResponse> ProfileGetApiCall();


    // -------- Skills  -----------------------------
    @POST("user-skills")
    Call<EmptyResponse> SkillsAddApiCall(@Body NamedMethodRequest request);

    /**
     * Fetches the skill list; records from this reply supply the ids that the edit and delete
     * calls below put in the path.
     */
    @GET("user-skills")
    Call<SkillsResponse> SkillsGetApiCall();

    /**
     * The id fills the {id} placeholder, so record_id 5 sends PUT user-skills/5 with the request
     * as its JSON body.
     */
    @PUT("user-skills/{id}")
    Call<EmptyResponse> SkillsEditApiCall(@Body NamedMethodRequest request,
                                          @Path("id") int record_id);

    /**
     * DELETE with the id in the path and no body, for example user-skills/12 for record_id 12.
     */
    @DELETE("user-skills/{id}")
    Call<EmptyResponse> SkillsDeleteApiCall(@Path("id") int record_id);

    // -------- Education  -----------------------------

    @POST("user-education")
    Call<EmptyResponse> EducationAddApiCall(@Body EducationRecord request);

    /**
     * Reads education records; edit and delete below address a single record by its numeric id in
     * the path.
     */
    @GET("user-education")
    Call<EducationResponse> EducationGetApiCall();

    /**
     * PUT user-education/{id} with the EducationRecord as the JSON body; the path id picks the
     * record, whatever the body holds.
     */
    @PUT("user-education/{id}")
    Call<EmptyResponse> EducationEditApiCall(@Body EducationRecord request,
                                           @Path("id") int record_id);

    /**
     * Deletes one education record, for example record_id 3 becomes DELETE user-education/3.
     */
    @DELETE("user-education/{id}")
    Call<EmptyResponse> EducationDeleteApiCall(@Path("id") int record_id);


    // -------- Projects  -----------------------------

    @POST("project-details")
    Call<EmptyResponse> ProjectsAddApiCall(@Body CertificationRecord request);

    /**
     * GET on project-details; the add call above and the multipart add below post to this same
     * path.
     */
    @GET("project-details")
    Call<ProjectsResponse> ProjectGetApiCall();

    /**
     * JSON edit of a project through PUT, unlike the multipart edit below, which uses POST to the
     * same id path.
     */
    @PUT("project-details/{id}")
    Call<EmptyResponse> ProjectsEditApiCall(@Body CertificationRecord request,
                                        @Path("id") int record_id);

    /**
     * Deletes one project by id in the path, with no request body.
     */
    @DELETE("project-details/{id}")
    Call<EmptyResponse> ProjectDeleteApiCall(@Path("id") int record_id);

    /**
     * Multipart add of a project to the same path as the JSON add; a null image part is skipped,
     * leaving only the named text parts.
     */
    @Multipart
    @POST("project-details")
    Call<EmptyResponse> MultipartProjectAddApiCall(@Part MultipartBody.Part image,
                                                       @Part("company") RequestBody company,
                                                       @Part("title") RequestBody title,
                                               @Part("location") RequestBody location,
                                               @Part("link") RequestBody link,
                                               @Part("year") RequestBody year,
                                               @Part("description") RequestBody description
    );

    @Multipart
    @POST("project-details/{id}")
    Call<EmptyResponse> MultipartProjectEditApiCall(@Part MultipartBody.Part image,
                                       @Part("company") RequestBody company,
                                       @Part("title") RequestBody title,
                                       @Part("location") RequestBody location,
                                       @Part("link") RequestBody link,
                                       @Part("year") RequestBody year,
                                       @Part("description") RequestBody description,
                                                        @Path("id") int record_id,
                                       @Part("_method") RequestBody method
    );

    // --- work Api Calls-------

    @POST("work")
    Call<StatusResponse2> ExperienceAddApiCall(@Body WorkExperience request);

    /**
     * Work entries come back as WorkHistory, while add and edit return StatusResponse2 and delete
     * returns EmptyResponse.
     */
    @GET("work")
    Call<WorkHistory> ExperienceGetApiCall();

    /**
     * PUT work/{id} with the WorkExperience as the JSON body.
     */
    @PUT("work/{id}")
    Call<StatusResponse2> ExperienceEditApiCall(@Body WorkExperience request,
                                           @Path("id") int record_id);

    /**
     * Deletes one work entry by id; its reply type differs from the add and edit calls.
     */
    @DELETE("work/{id}")
    Call<EmptyResponse> ExperienceDeleteApiCall(@Path("id") int record_id);


    // --- Achivements Api Calls-------

    @POST("user-achievement")
    Call<EmptyResponse> AchivementsAddApiCall(@Body CompanyLink request);

    /**
     * Lists achievements; the edit and delete calls address one entry by its numeric id in the
     * path.
     */
    @GET("user-achievement")
    Call<AchievementList> AchievementGetApiCall();

    /**
     * PUT user-achievement/{id} with a CompanyLink body, for example record_id 4 becomes PUT
     * user-achievement/4.
     */
    @PUT("user-achievement/{id}")
    Call<EmptyResponse> AchivementsEditApiCall(@Body CompanyLink request,
                                               @Path("id") int record_id);

    /**
     * Removes one achievement by id, with no body.
     */
    @DELETE("user-achievement/{id}")
    Call<EmptyResponse> AchievementDeleteApiCall(@Path("id") int record_id);


    /**
     * The page number is added as a query parameter, so page 2 sends events-filter?page=2 with the
     * OemRequest as the JSON body.
     */
    @POST("events-filter")
    Call<EventListResponse> EventListApiCall(@Body OemRequest request, @Query("page") int page );


    /**
     * The argument named publicId is sent as the form field public_id.
     */
    @FormUrlEncoded
    @POST("miniprofile")
    Call<MiniProfileResponse> MiniProfileApiCall(@Field("public_id") String publicId);


    /**
     * The int is written as decimal text in the form body, so 1 becomes notification_status=1.
     */
    @FormUrlEncoded
    @POST("notification-status")
    Call<EmptyRecord> NotificationStatusApiCall(@Field("notification_status") int notification_status);


    @POST("subscribed-oems")
    Call<OemSubscriptionResponse> OemGetApiCall();


    /**
     * Posts a SyncRequest to notification and maps the reply into NotificationResponse.
     */
    @POST("notification")
    Call<NotificationResponse> NotificationListApiCall(@Body SyncRequest request);

    /**
     * Same endpoint and arguments as the next method, but Gson maps the reply into the nested
     * EventSummary model, filling only the fields that match its members.
     */
    @POST("event-details/{id}")
    Call<EventListResponse.EventPage.EventSummary> EventDeatilsApiCall_Duplicate(@Body OemRequest request, @Path("id") int eventid );

    /**
     * Posts the OemRequest to event-details/{id}, for example eventid 7 becomes event-details/7,
     * and maps the reply into EventDetailsResponse.
     */
    @POST("event-details/{id}")
    Call<EventDetailsResponse> EventDeatilsApiCall(@Body OemRequest request, @Path("id") int eventid );

    /**
     * Body-less POST, with the agenda id taken from the path.
     */
    @POST("agenda-details/{id}")
    Call<AgendaDetailsResponse> AgendaDeatilsApiCall(@Path("id") int agendaid );

    /**
     * Each field is sent as its own named part, and a null image or RequestBody is skipped. Both
     * query maps are appended to the URL, entry by entry, with Integer values written as text:
     * keys {a=1} and agenda_keys {b=2} give events-upload?a=1&b=2. Retrofit throws on a null map
     * or a null value in one, so pass empty maps when there are no ids.
     */
    @Multipart
    @POST("events-upload")
    Call<StatusMessageAnswer>  EventUploadApiMultipartApi(@Part MultipartBody.Part image,
                                                          @Part("height") RequestBody height,
                                                          @Part("width") RequestBody width,
                                                          @Part("title") RequestBody title,
                                                          @Part("description") RequestBody description,
                                                          @Part("web_link") RequestBody web_link,

                                                          @Part("start_date") RequestBody start_date,
                                                          @Part("end_date") RequestBody end_date,
                                                          @Part("oem_id") RequestBody oem_id,
                                                          @Part("is_public_event") RequestBody is_public_event,
                                                          @Part("max_attendees") RequestBody max_attendees,
                                                          @Part("category_id") RequestBody category_id,
                                                          @Part("eventfeed") RequestBody eventfeed,
                                                          @Part("addagenda") RequestBody addagenda,
                                                          @Part("makeanannouncement") RequestBody makeanannouncement,
                                                          @Part("attendess_eventfeed") RequestBody attendess_eventfeed,
                                                          @Part("attendess_addagenda") RequestBody attendess_addagenda,
                                                          @Part("attendess_makeanannouncement") RequestBody attendess_makeanannouncement,
                                                          @QueryMap Map<String, Integer> keys,
                                                          @QueryMap Map<String, Integer> agenda_keys);


    /**
     * JSON-body counterpart of the multipart upload above, to the same path and with the same two
     * query maps.
     */
    @POST("events-upload")
    Call<StatusMessageAnswer>  EventUploadApi(@Body EventDetails details,
                                              @QueryMap Map<String, Integer> keys,
                                              @QueryMap Map<String, Integer> agenda_keys);

    /**
     * Same parts as the multipart create above, but sent to events-update/{id} for an existing
     * event; Retrofit binds the path id by name wherever it appears among the parts.
     */
    @Multipart
    @POST("events-update/{id}")
    Call<StatusMessageAnswer>  UpdateEventUploadApiMultipartApi(@Part MultipartBody.Part image,
                                                          @Part("height") RequestBody height,
                                                          @Part("width") RequestBody width,
                                                          @Part("title") RequestBody title,
                                                          @Part("description") RequestBody description,
                                                          @Part("web_link") RequestBody web_link,

                                                          @Part("start_date") RequestBody start_date,
                                                          @Part("end_date") RequestBody end_date,
                                                          @Part("oem_id") RequestBody oem_id,
                                                          @Part("is_public_event") RequestBody is_public_event,
                                                          @Part("max_attendees") RequestBody max_attendees,
                                                          @Part("category_id") RequestBody category_id,
                                                          @Part("eventfeed") RequestBody eventfeed,
                                                          @Part("addagenda") RequestBody addagenda,
                                                          @Part("makeanannouncement") RequestBody makeanannouncement,
                                                          @Part("attendess_eventfeed") RequestBody attendess_eventfeed,
                                                          @Part("attendess_addagenda") RequestBody attendess_addagenda,
                                                          @Part("attendess_makeanannouncement") RequestBody attendess_makeanannouncement,
                                                          @Path("id") int eventid,

                                                          @QueryMap Map<String, Integer> keys,
                                                          @QueryMap Map<String, Integer> agenda_keys);


    /**
     * Text-only update of an event: the EventDetails JSON body goes to events-update/{id}, and
     * both query maps are appended as for the create call.
     */
    @POST("events-update/{id}")
    Call<StatusMessageAnswer>  UpdateEventUploadApi(@Body EventDetails details,
                                              @Path("id") int eventid,
                                              @QueryMap Map<String, Integer> keys,
                                              @QueryMap Map<String, Integer> agenda_keys);


    /**
     * Posts a RatingRequest to rating; the edit below uses POST too, with the id in the path.
     */
    @POST("rating")
    Call<EmptyResponse> RatingApiCall(@Body RatingRequest request);

    /**
     * Edits a rating with POST rating/{id} and a RatingEntry body, rather than with PUT as the
     * profile sections do.
     */
    @POST("rating/{id}")
    Call<EmptyResponse> RatingEditApiCall(@Body RatingEntry request, @Path("id") int record_id);


    /**
     * Body-less POST whose only input is the event id in the path.
     */
    @POST("eventattendees-list/{id}")
    Call<AttendeesResponse> AttendeesListApiCall(@Path("id") int eventid );


    /**
     * Posts an EventIdRequest to the request-otp path and maps the reply into EmptyResponse.
     */
    @POST("event-register/request-otp")
    Call<EmptyResponse> EventRegisterRequestOTPApiCall(@Body EventIdRequest request);

    /**
     * Body-less POST that returns the category list.
     */
    @POST("categories")
    Call<CategoriesResponse> CategoriesApiCall();

    /**
     * Registration body is an EventOtpRequest, and the reply maps into StatusMessageReply.
     */
    @POST("event-register")
    Call<StatusMessageReply> EventRegisterApiCall(@Body EventOtpRequest request);

    @POST(" event-unregister/{id}")
    Call<EmptyResponse> EventUnRegisterApiCall(@Path("id") int eventid);


    /**
     * Updates the feed post whose id is in the path, using a JSON EventRequest body; the create
     * call below posts to the same path without an id.
     */
    @POST("eventfeedupload/{id}")
    Call<StatusMessageResponse2> EventFeedUpdateApi(@Body EventRequest request,  @Path("id") int id );


    /**
     * Multipart form of the feed update; a null image part is skipped, leaving description,
     * event_id and oem_id as named parts.
     */
    @Multipart
    @POST("eventfeedupload/{id}")
    Call<StatusMessageResponse2> EventFeedUpdateMultipartApi(@Part MultipartBody.Part image,
                                                         @Part("description") RequestBody description,
                                                         @Part("event_id") RequestBody event_id,
                                                         @Part("oem_id") RequestBody oem_id,
                                                         @Path("id") int id);

    /**
     * Form-encoded search: both values, including oem_id, travel as strings in the form body, and
     * a null field is left out.
     */
    @POST("search-subscribers")
    @FormUrlEncoded
    Call<UserListResponse> SearchSubscriberApi(@Field("keyword") String keyword,@Field("oem_id") String oem_id );


    /**
     * Creates a feed post from a JSON EventRequest and maps the reply into EventPostUploadStatus.
     */
    @POST("eventfeedupload")
    Call<EventPostUploadStatus> EventFeedUploadApi(@Body EventRequest request );


    /**
     * Multipart create of a feed post, with the image part plus three named text parts.
     */
    @Multipart
    @POST("eventfeedupload")
    Call<EventPostUploadStatus> EventFeedUploadMultipartApi(@Part MultipartBody.Part image,
                                                             @Part("description") RequestBody description,
                                                             @Part("event_id") RequestBody event_id,
                                                            @Part("oem_id") RequestBody oem_id);


    /**
     * Body-less POST that fetches one feed post by the id in the path.
     */
    @POST("eventfeed-details/{id}")
    Call<PostDetailsResponse2> FeedDetailsApi(@Path("id") int post_id );


    /**
     * Posts a FeedbackRequest to comment and maps the reply into EmptyResponse.
     */
    @POST("comment")
    Call<EmptyResponse> CommentsApiCall(@Body FeedbackRequest request);


    /**
     * Support messages get their reply mapped into ErrorMessageResponse.
     */
    @POST("support")
    Call<ErrorMessageResponse> SupportApiCall(@Body ContactMessage request);


    /**
     * Sends a DeviceIdRequest with the logout call and maps the reply into EmptyModel.
     */
    @POST("logout")
    Call<EmptyModel> logoutApiCall(@Body DeviceIdRequest request);


    /**
     * Body-less POST whose reply is mapped into NotificationStatusResponse.
     */
    @POST("download-profile-setting")
    Call<NotificationStatusResponse> proflileSettingApiCall();

    /**
     * Posts an OemIdRequest to unsubscribe-oem and maps the reply into StatusMessageResponse2.
     */
    @POST("unsubscribe-oem")
    Call<StatusMessageResponse2> UnsubscribeOEMApiCall(@Body OemIdRequest request);

    /**
     * Keyword search, sending a KeywordSearch JSON body and mapping the reply into
     * EventPostsResponse.
     */
    @POST("search")
    Call<EventPostsResponse> SearchApi(@Body KeywordSearch search);


    /**
     * Text-only post upload; the three calls that follow send to the same path as multipart or
     * with query maps.
     */
    @POST("post-upload")
    Call<PostUploadStatus> PostUploadApi(@Body PostRequest request );


    /**
     * Multipart post upload with no query map; a null image part is dropped.
     */
    @Multipart
    @POST("post-upload")
    Call<PostUploadStatus>  PostUploadMultipartApi(@Part MultipartBody.Part image,
                                                           @Part("description") RequestBody description,
                                                           @Part("title") RequestBody title,
                                                           @Part("oem_id") RequestBody oem_id,
                                                           @Part("is_public_post") RequestBody is_public_post,
                                                           @Part("category_id") RequestBody category_id,
                                                           @Part("web_link") RequestBody web_link
    );

    //user_ids
    @POST("post-upload")
    Call<PostUploadStatus> PostUploadUserIdsApi(@Body PostRequest request, @QueryMap Map<String, Integer> keys );

    /**
     * Multipart upload to the same path that also appends the keys map to the URL as query
     * parameters; a null map or value makes Retrofit throw.
     */
    @Multipart
    @POST("post-upload")
    Call<PostUploadStatus>  PostUploadMultipartPrivateApi(@Part MultipartBody.Part image,
                                                   @Part("description") RequestBody description,
                                                   @Part("title") RequestBody title,
                                                   @Part("oem_id") RequestBody oem_id,
                                                   @Part("is_public_post") RequestBody is_public_post,
                                                   @Part("category_id") RequestBody category_id,
                                                   @Part("web_link") RequestBody web_link,
                                                            @QueryMap Map<String, Integer> keys
                                                 );

    /**
     * Paged list, for example page 3 gives post/postdownloads?page=3 with the OemRequest as the
     * JSON body.
     */
    @POST("post/postdownloads")
    Call<PostUploadsResponse> PostDetailsList(@Body OemRequest request, @Query("page") int page);

    /**
     * Same path as PostDetails below, but this one sends an OemRequest body; PostDetails sends an
     * empty body.
     */
    @POST("post-details/{id}")
    Call<PostDetailsResponse> PostDetailsApiCall(@Body OemRequest request, @Path("id") int postid );


    /**
     * Body-less POST; the OTP from this flow is sent by the form-encoded check call below.
     */
    @POST("request-delete-account")
    Call<StatusMessageResponse2> RequestForDeleteAccountApiCall();

    /**
     * Sends the OTP as the form field otp_code; a null string is left out of the form.
     */
    @FormUrlEncoded
    @POST("request-delete-account-otp-check")
    Call<StatusMessageResponse2> RequestForDeleteAccountOTPCheckApiCall(@Field("otp_code") String otp_code );

    //---------Request for deactivate ------
    @POST("user-request-deactivate")
    Call<StatusMessageResponse2> RequestForDeactivateAccountApiCall();


    /**
     * Form-encoded OTP check for deactivation, with the same field name as the delete-account
     * check.
     */
    @FormUrlEncoded
    @POST("user-request-deactivate-otp-check")
    Call<StatusMessageResponse2> RequestForDeactivateAccountOTPCheckApiCall(@Field("otp_code") String otp_code );


    /**
     * Body-less POST to post-details/{id}; Retrofit sends an empty body.
     */
    @POST("post-details/{id}")
    Call<PostDetailsResponse> PostDetails(@Path("id") int id);


    /**
     * The request and reply types come from the package named events, written with qualified names
     * because they are not imported.
     */
    @POST("post-delete")
    Call<events.EmptyRequest> postDeleteApi(@Body events.PostIdRequest request);

    /**
     * Text-only update of the post with the given id, sent to post-update/{id}.
     */
    @POST("post-update/{id}")
    Call<StatusMessageResponse2> UpdatePostUploadApi(@Body PostRequest request, @Path("id") int id );

    /**
     * Multipart update with the path id after the parts; a null image part is skipped.
     */
    @Multipart
    @POST("post-update/{id}")
    Call<StatusMessageResponse2>  UpdatePostUploadMultipartApi(@Part MultipartBody.Part image,
                                                   @Part("description") RequestBody description,
                                                   @Part("title") RequestBody title,
                                                   @Part("oem_id") RequestBody oem_id,
                                                   @Part("is_public_post") RequestBody is_public_post,
                                                   @Part("category_id") RequestBody category_id,
                                                   @Part("web_link") RequestBody web_link,
                                                               @Path("id") int postid);

    /**
     * Like the multipart update above, but also appends the keys map as query parameters.
     */
    @Multipart
    @POST("post-update/{id}")
    Call<StatusMessageResponse2>  UpdatePostUploadMultipartPrivateApi(@Part MultipartBody.Part image,
                                                                      @Part("description") RequestBody description,
                                                                      @Part("title") RequestBody title,
                                                                      @Part("oem_id") RequestBody oem_id,
                                                                      @Part("is_public_post") RequestBody is_public_post,
                                                                      @Part("category_id") RequestBody category_id,
                                                                      @Part("web_link") RequestBody web_link,
                                                                      @Path("id") int postid,
                                                                      @QueryMap Map<String, Integer> keys
    );

    /**
     * JSON update that appends the keys map as query parameters; the id fills the {id}
     * placeholder.
     */
    @POST("post-update/{id}")
    Call<StatusMessageResponse2>  UpdatePostUploadUserIdsApi(@Body PostRequest request,
                                                             @Path("id") int postid, @QueryMap Map<String, Integer> keys
    );

    /**
     * Posts an EventFeedIdRequest body to eventfeed-delete and maps the reply into the EmptyAck
     * type from the events package.
     */
    @POST("eventfeed-delete")
    Call<events.EmptyAck> eventFeedDeleteApi(@Body events.EventFeedIdRequest request);

    /**
     * Event deletion takes an EventIdRequest from the events package, not the com.dalnevel.request
     * type with the same simple name imported above.
     */
    @POST("event-delete")
    Call<events.EmptyResult> eventDeleteApi(@Body events.EventIdRequest request);

    /**
     * Body-less POST to the same events-update path the upload calls use; with Object as the reply
     * type, Gson maps the JSON into generic maps, lists and primitives.
     */
    @POST("events-update/{event_id}")
    Call<Object> EventUpdateApi(@Path("event_id") int event_id);

    /**
     * The placeholder is named event_id while the Java parameter is id; Retrofit binds by the
     * annotation value, so this still fills the path.
     */
    @POST("event-make-announcement/{event_id}")
    Call<events.EmptyResponse> makeAnnouncementApi(@Body events.AnnouncementRequest request, @Path("event_id") int id);

    /**
     * Adds an agenda item; the update below targets one by the agendaId placeholder.
     */
    @POST("agenda-upload")
    Call<events.EmptyPayload> addAgendaApi(@Body events.EventDetailsRequest request);

    /**
     * Updates an agenda item: the agendaId placeholder takes the int, for example 6 gives
     * agenda-update/6.
     */
    @POST("agenda-update/{agendaId}")
    Call<events.EmptyPayload> updateAgendaApi(@Body events.EventDetailsRequest request, @Path("agendaId") int id);

    /**
     * Deletes an agenda item identified in the AgendaIdRequest body, not in the path.
     */
    @POST("agenda-delete")
    Call<events.EmptyBody> agendaDeleteApi(@Body events.AgendaIdRequest request);

}
