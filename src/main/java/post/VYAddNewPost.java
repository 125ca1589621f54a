/*
 * Lets a user compose a new post or edit an existing one, then sends it to the server through a
 * Retrofit interface. onCreate reads the intent extras, prefills the fields from a passed post,
 * and fetches categories if the network check passes. Every click goes through onClick, which
 * opens the image picker, the category dialog or the user picker activity, or validates the fields
 * and submits. Those paths write shared fields (sharedUsers, shareType, categoryId, imageUri,
 * imageFile, imageChangeType, imageRemoveFlag). createPost or updatePost reads those fields to
 * choose a request variant, and the "From" extra decides which of the two runs.
 */
package post;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.dalnevel.R;
import com.dalnevel.adapters.CategoryRadioAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.CategoriesResponse;
import com.dalnevel.model.PostDetailsResponse;
import com.dalnevel.model.PostUploadStatus;
import com.dalnevel.model.StatusMessageResponse2;
import com.dalnevel.model.UserListResponse;
import com.dalnevel.request.PostRequest;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Callbacks;
import utils.ProfileImageActivity;

/**
 * Extends ProfileImageActivity, and through it gets onClick, showImagePicker, loadImage,
 * saveImageToPictures, createThumbnail and the progress, toast, snackbar and error helpers that
 * this class calls but does not define.
 */
public class VYAddNewPost extends ProfileImageActivity {

    /**
     * The view fields are filled by ButterKnife.bind in onCreate, so they stay null until that
     * call has run.
     */
    @BindView(R.id.txthomeTitle) TextView mtxtTitle;
    @BindView(R.id.img_post) ImageView mimgPost;
    @BindView(R.id.img_camera) ImageView mimgCamera;
    @BindView(R.id.img_category) ImageView mimgCategory;
    @BindView(R.id.img_users) ImageView mimgUsers;
    @BindView(R.id.txtPost) TextView mtxtPost;
    @BindView(R.id.et_post_title) EditText metPosttitle;
    @BindView(R.id.et_post_description) EditText metPostDescription;
    @BindView(R.id.et_link) EditText metLink;
    @BindView(R.id.btnBack) Button mbtnBack;
    @BindView(R.id.relBack) RelativeLayout mrelBack;
    @BindView(R.id.txtshared_users) TextView mtxtSharedUsers;
    @BindView(R.id.txtCategory_title) TextView mtxtCategorySelected;
    @BindView(R.id.btn_image_clear) Button mbtnImageClear;
    @BindView(R.id.rel_connection) RelativeLayout mrelConnection;
    @BindView(R.id.linNoConnection) LinearLayout mlinNoConnection;
    @BindView(R.id.btnRetry) Button mbtnRetry;
    @BindView(R.id.linear_category) LinearLayout mlinearCategory;
    @BindView(R.id.linear_share_users) LinearLayout mlinearShare;
    @BindView(R.id.linear_image_clear) LinearLayout mlinearImageClearLayout;
    @BindView(R.id.view_image) View mimgView;
    @BindView(R.id.rel_image_main_layout) RelativeLayout mrelImageMainLayout;


    /**
     * Built in onCreate before checkConnection runs, because fetchCategories, createPost and
     * updatePost all call through it.
     */
    APIInterface apiInterface;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Empty until fetchCategories succeeds and replaces the whole list. Opening the category
     * dialog before then only shows the "Categories empty" toast.
     */
    List<CategoriesResponse.Category> categories = new ArrayList<>();
    /**
     * Filled from the edited post in onCreate and replaced by the user picker's result. It goes to
     * the picker as "selected_users", and its ids become the user_ids[i] request fields.
     */
    ArrayList<UserListResponse.UserSelection> sharedUsers = new ArrayList<>();
    ArrayList<PostDetailsResponse.PostDetails> posts = new ArrayList<>();
    /**
     * Null for a new post. When the "response" extra holds a post, onCreate copies it into the
     * form.
     */
    PostDetailsResponse.PostDetails post = null;

    String draftText = "", oemId = "";
    String categoryId = "";
    /**
     * selectedCategoryPosition starts at NO_POSITION and is set by setCategory. postId and the two
     * access values come from intent extras and default to 0.
     */
    int selectedCategoryPosition = RecyclerView.NO_POSITION,postId,ownerAccess,adminAccess;
    Bitmap bitmap = null;
    boolean hasImage = false;

    File imageFile = null;
    /**
     * onUriSelected sets imageUri only after imageFile has been written. createPost and updatePost
     * test imageUri to pick the multipart branch but upload imageFile.
     */
    Uri imageUri = null;
    /**
     * Both "" and the literal text "null" count as no stored image in openImagePicker and
     * onUriSelected.
     */
    String imageUrl = "";
    /**
     * Either "" or "1". It becomes "1" when the picker returns no uri while a stored image exists.
     * Picking an image or pressing the clear button sets it back to "".
     */
    String imageRemoveFlag = "";
    /**
     * Goes out unchanged as the share type form part or PostRequest argument, next to the user ids
     * when it is "0".
     */
    String  shareType = "1";
    /**
     * The "" default is overwritten by the "From" extra, and onClick and onUriSelected call
     * source.equals on it, so callers are expected to pass that extra.
     */
    String source = "";
    /**
     * Stays "" until an image is cleared or picked. Only the value "1" changes which PostRequest
     * updatePost builds.
     */
    String imageChangeType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_post);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        apiInterface = RetrofitClient.createRetrofit().create(APIInterface.class);

        mtxtTitle.setText("New post");
        // Forwarded to the user picker and sent with every create and update request.
        oemId = getIntent().getStringExtra("oem_id");

        source =getIntent().getStringExtra("From");
        postId = getIntent().getIntExtra("postID",0);
        ownerAccess = getIntent().getIntExtra("is_owner_access",0);
        adminAccess = getIntent().getIntExtra("is_admin_access",0);
        // The post arrives serialized. Its presence, not the "From" extra, decides whether the
        // form is prefilled.
        post = (PostDetailsResponse.PostDetails) getIntent().getSerializableExtra("response");

        if (post != null){
        metPosttitle.setText(post.getTitle());
        metPostDescription.setText(post.getDescription());

        // TextUtils.isEmpty treats null as empty, so a post without a link leaves the field blank.
        if (!TextUtils.isEmpty((String) post.getWebLink())){
            metLink.setText((String) post.getWebLink());
        }

        //set users
            if (post.getSharedUsers() != null && post.getSharedUsers().size() > 0) {
                // Each shared user becomes a UserSelection marked selected, the same type the
                // picker returns and createPost reads ids from.
                for ( int m = 0; m<post.getSharedUsers().size(); m++){
                    UserListResponse.UserSelection userSelection = new UserListResponse.UserSelection();
                    userSelection.setId(post.getSharedUsers().get(m).getId());
                    userSelection.setFirstName(post.getSharedUsers().get(m).getFirstName());
                    userSelection.setLastName(post.getSharedUsers().get(m).getLastName());
                    userSelection.setEmail(post.getSharedUsers().get(m).getEmail());
                    userSelection.setSelected(true);

                    sharedUsers.add(userSelection);

                }
                mlinearShare.setVisibility(View.VISIBLE);
                mtxtSharedUsers.setText("Shared to " + sharedUsers.size() + " users");
                // Share type "0" makes createPost and updatePost use the request variants that
                // carry user ids. "1" is the default, and cancelling the user picker restores it.
                shareType = "0";
            }

            // The existing image is only displayed from its URL. imageUri stays null, so an
            // unchanged image is not uploaded again and updatePost takes its JSON branch.
            if (!TextUtils.isEmpty(post.getImage())) {
                mrelImageMainLayout.setVisibility(View.VISIBLE);
                mlinearImageClearLayout.setVisibility(View.VISIBLE);
                mimgView.setVisibility(View.VISIBLE);
                loadImage(VYAddNewPost.this, mimgPost, post.getImage());
            }

            if (post.getCategory() != null) {
                mlinearCategory.setVisibility(View.VISIBLE);
                mtxtCategorySelected.setText(post.getCategory().getTitle());
                // Kept as a string. showCategoryDialog parses it back to an int, so "7" becomes 7.
                categoryId = ""+post.getCategory().getId();
            }
        }

        // All of these listeners point at this activity, so onClick dispatches on the view id.
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mtxtPost.setOnClickListener(this);
        mimgCamera.setOnClickListener(this);
        mimgCategory.setOnClickListener(this);
        mimgUsers.setOnClickListener(this);
        mlinearImageClearLayout.setOnClickListener(this);
        mbtnImageClear.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);
        mtxtSharedUsers.setOnClickListener(this);

        mtxtCategorySelected.setOnClickListener(this);

        metPostDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes every metric-affecting span, such as size or typeface spans that pasted
                // text can carry, so the description keeps the field's own text metrics.
                CharacterStyle[] cs = s.getSpans(0, s.length(),
                        MetricAffectingSpan.class);
                for (int n = 0; n < cs.length; n++) {
                    s.removeSpan(cs[n]);
                }
            }
        });


        metPosttitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Applies the same span stripping to the title field.
                CharacterStyle[] cs = editable.getSpans(0, editable.length(),
                        MetricAffectingSpan.class);
                for (int n = 0; n < cs.length; n++) {
                    editable.removeSpan(cs[n]);
                }

            }
        });

        // Runs after the listeners are set, so the retry button in the offline panel works right
        // away.
        checkConnection();


    }


    /**
     * Shows either the content layout or the offline panel. Categories are fetched only when
     * online, and the retry button calls this again.
     */
    private void checkConnection() {
        if (isNetworkAvailable()) {
            mrelConnection.setVisibility(View.VISIBLE);
            mlinNoConnection.setVisibility(View.GONE);
            fetchCategories();
        } else {
            mrelConnection.setVisibility(View.GONE);
            mlinNoConnection.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Asynchronous, so categories stays empty until onResponse runs on a later callback.
     */
    private void fetchCategories() {
        Call<CategoriesResponse> call = apiInterface.CategoriesApiCall();

        call.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {

                CategoriesResponse data = response.body();

                if (response.isSuccessful()) {
                    try {

                        // A null body throws here, is caught below, and leaves categories
                        // unchanged.
                        categories = data.getCategories();

                        hideProgress();

                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }

            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {

//                SocketTimeoutException — "The amount of time the client waited for the server to respond exceeded the threshold"
//                ConnectException — This callback happens when a client can't connect to the server
//                NetworkErrorException — "An error occurred with the network"
//                Otherwise — "An unknown error happened"

                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof NetworkErrorException
                        ) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }

                hideProgress();
                call.cancel();
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Calls the base class first, then dispatches on the view id. An id with no case below
        // gets no action from this class.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.relBack:
                finish();
                break;

            case R.id.btnBack:
                finish();
                break;

            case R.id.btnRetry:
                checkConnection();
                break;

            case R.id.img_camera:
                openImagePicker();
                break;

            // On an edit, "1" tells updatePost to send imageChangeType so the stored image is
            // dropped. A new post uses "0". Clearing imageRemoveFlag keeps createPost on the
            // request path without an image.
            case R.id.btn_image_clear:
                if (source.equals("Edit_Post"))
                {
                    imageChangeType = "1" ;
                }
                else
                {
                    imageChangeType ="0";
                }

                // Hides only the clear control. The image container and divider stay visible with
                // a transparent image.
                bitmap = null;
                mimgPost.setImageResource(android.R.color.transparent);
                imageUri = null;
                imageFile = null;
                hasImage = false;
                imageRemoveFlag = "";

                mlinearImageClearLayout.setVisibility(View.GONE);
                break;

            case R.id.img_category:
                showCategoryDialog();
                break;

            // Does the same as btn_image_clear, for taps on the wider clear layout.
            case R.id.linear_image_clear:
                if (source.equals("Edit_Post"))
                {
                    imageChangeType = "1" ;
                }
                else
                {
                    imageChangeType ="0";
                }
                bitmap = null;
                mimgPost.setImageResource(android.R.color.transparent);
                imageUri = null;
                imageFile = null;
                hasImage = false;
                imageRemoveFlag = "";

                mlinearImageClearLayout.setVisibility(View.GONE);
                break;

            case R.id.txtshared_users:
                // Request code 1 is the only code onActivityResult handles.
                Intent intent1 = new Intent(VYAddNewPost.this, VYSharedPublicPrivate.class);
                intent1.putExtra("selected_users", sharedUsers);
                intent1.putExtra("oem_id", oemId);
                startActivityForResult(intent1, 1);
                break;

            case R.id.txtCategory_title:
                showCategoryDialog();
                break;

            case R.id.img_users:
                UserListResponse.UserSelection categories1 = new UserListResponse.UserSelection();
                Intent intent2 = new Intent(VYAddNewPost.this, VYSharedPublicPrivate.class);
                intent2.putExtra("selected_users", sharedUsers);
                intent2.putExtra("oem_id", oemId);
                startActivityForResult(intent2, 1);
                break;

            case R.id.txtPost:

                // Checks title, then description, then link, and stops at the first failure, so
                // only one message shows at a time.
                hideKeyboard();
                if (!isTitleValid()) {
                    return;
                }

                if (!isDescriptionValid()) {
                    return;
                }

                if (!isLinkValid()) {
                    return;
                }

                if (isNetworkAvailable()) {

                    // Each callback path in createPost and updatePost calls hideProgress to close
                    // this indicator.
                    showProgress();
                    // Only the "Edit_Post" source updates. Every other source creates the post
                    // through createPost.
                    if (source.equals("Edit_Post")){
                        updatePost();
                    }
                   else{
                        createPost();
                    }

                } else {
                    showSnackbar(getResources().getString(R.string.no_internet));
                }


                break;
        }

    }

    /**
     * Builds a new dialog each time it is shown. The adapter gets the current list, the last
     * selected position, and the stored category id, or -1 when none is set.
     */
    private void showCategoryDialog() {
        final Dialog dialog = new Dialog(VYAddNewPost.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.categories_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerview_categories);

        // With no categories, the dialog is built but never shown.
        if (categories.size() > 0) {
            layoutManager = new LinearLayoutManager(VYAddNewPost.this);
            ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(VYAddNewPost.this, DividerItemDecoration.VERTICAL));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            int id = -1;
            if (TextUtils.isEmpty(categoryId)) {
                id = -1;
            } else {
                id = Integer.parseInt(categoryId);
            }

            recyclerView.setAdapter(new CategoryRadioAdapter(categories, VYAddNewPost.this, selectedCategoryPosition, id));
            dialog.show();
        } else {
            showToast("Categories empty");
        }
    }

    /**
     * Reads the form and shared fields and builds one create request. A picked image (imageUri
     * set) gives a multipart request, and a non-empty user list chooses the variant with user ids.
     * Without an image, imageRemoveFlag "" and shareType "0" give the JSON request with ids, and
     * shareType "1" gives the one without.
     */
    public void createPost() {
        String title = metPosttitle.getText().toString();
        String description = metPostDescription.getText().toString();
        String link = metLink.getText().toString();

        // The time zone id is sent only inside PostRequest. The multipart branches do not carry
        // it.
        String timeZone = TimeZone.getDefault().getID();

        int[] userIds = new int[sharedUsers.size()];
        for (int i = 0; i < sharedUsers.size(); i++) {
            userIds[i] = sharedUsers.get(i).getId();
        }

        // Keys are indexed from 0, so shared ids 12 and 40 give user_ids[0]=12 and user_ids[1]=40.
        HashMap<String, Integer> userIdParams = new HashMap<>();
        for (int i = 0; i < sharedUsers.size(); i++) {
            userIdParams.put("user_ids[" + i + "]", (sharedUsers.get(i).getId()));
        }

        // Only logs each key and value. The map itself is what the request sends.
        Set set = userIdParams.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            int value = (Integer) userIdParams.get(key);
            Log.e("key " + key, " " + value);
        }

        Call<PostUploadStatus> call = null;

        if (imageUri != null) {

            // create RequestBody instance from file
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
            RequestBody descriptionBody =  RequestBody.create(MediaType.parse("text/plain"),description);
            RequestBody titleBody =  RequestBody.create(MediaType.parse("text/plain"),title);
            RequestBody oemIdBody =  RequestBody.create(MediaType.parse("text/plain"),oemId);
            RequestBody shareTypeBody =  RequestBody.create(MediaType.parse("text/plain"),shareType);
            RequestBody catBody =  RequestBody.create(MediaType.parse("text/plain"),categoryId);
            RequestBody linkBody =  RequestBody.create(MediaType.parse("text/plain"),link);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("image", imageFile.getName(), fileRequestBody);


            // The multipart variant is chosen by the number of shared users, not by shareType.
            if (userIds.length > 0) {
                call = apiInterface.PostUploadMultipartPrivateApi(body, descriptionBody, titleBody, oemIdBody,
                        shareTypeBody, catBody, linkBody, userIdParams);
            } else {
                call = apiInterface.PostUploadMultipartApi(body, descriptionBody, titleBody, oemIdBody,
                        shareTypeBody, catBody, linkBody);
            }

        } else {
            if (imageRemoveFlag.equals("1")) {
                // a removed image leaves no request set
            } else {
                if (imageRemoveFlag.equals("")) {
                    if (shareType.equals("0")){
                        call = apiInterface.PostUploadUserIdsApi( new PostRequest(title, description,
                                shareType, oemId, categoryId, link,timeZone),userIdParams);
                    }
                    else{
                        call = apiInterface.PostUploadApi( new PostRequest(title, description,
                                shareType, oemId, categoryId, link,timeZone));
                    }
                }
            }
        }


        // Status 0 finishes VYPostActivity.currentActivity and starts it again from a copy of its
        // intent with the access extras added, then closes this screen. Any other status shows
        // getPostUploads as the message.
        call.enqueue(new Callback<PostUploadStatus>() {
            @Override
            public void onResponse(Call<PostUploadStatus> call, Response<PostUploadStatus> response) {

                PostUploadStatus data = response.body();

                if (response.isSuccessful()) {

                    try {

                        // A null body throws here, the catch hides the progress indicator, and no
                        // message is shown.
                        int status = data.getStatus();

                        if (status == 0) {
                            hideProgress();
                            VYPostActivity.currentActivity.finish();
                            Intent intent = new Intent(VYPostActivity.currentActivity.getIntent());
                            intent.putExtra("is_admin_access",adminAccess);
                            intent.putExtra("is_owner_access",ownerAccess);
                            startActivity(intent);
                            finish();

                        } else {
                            hideProgress();
                            showSnackbar(data.getPostUploads());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }

                if (!response.isSuccessful()) {
                    hideProgress();
                    showErrorForCode(response.code());
                }

            }

            @Override
            public void onFailure(Call<PostUploadStatus> call, Throwable t) {

//                "This occurs when the client cannot resolve the hostname"
//                SocketTimeoutException — "The amount of time the client waited for the server to respond exceeded the threshold"
//                ConnectException — This callback happens when a client can't connect to the server
//                NetworkErrorException — "An error occurred with the network"
//                Otherwise — "An unknown error happened"

                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof NetworkErrorException
                        || t instanceof UnknownHostException
                        ) {

                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }

                hideProgress();

                call.cancel();

            }
        });
    }

    /**
     * Sends the edit for postId, which comes from the "postID" extra and defaults to 0. The
     * request shape follows the same rules as createPost: multipart when a new image was picked,
     * otherwise JSON with or without user ids.
     */
    public void updatePost() {

        // Reads the same form and shared fields as createPost, so the validation in onClick has
        // already run.
        String title = metPosttitle.getText().toString();
        String description = metPostDescription.getText().toString();
        String link = metLink.getText().toString();
        String timeZone = TimeZone.getDefault().getID();

        // Built unconditionally. The JSON branches send it only when shareType is "0", and the
        // multipart branch only when it is non-empty.
        HashMap<String, Integer> userIdParams = new HashMap<>();
        for (int i = 0; i < sharedUsers.size(); i++) {
            userIdParams.put("user_ids[" + i + "]", (sharedUsers.get(i).getId()));
        }



        Call<StatusMessageResponse2> call = null;

        if (imageUri != null) {

            // create RequestBody instance from file
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            RequestBody descriptionBody =  RequestBody.create(MediaType.parse("text/plain"),description);
            RequestBody titleBody =  RequestBody.create(MediaType.parse("text/plain"),title);
            RequestBody oemIdBody =  RequestBody.create(MediaType.parse("text/plain"),oemId);
            RequestBody shareTypeBody =  RequestBody.create(MediaType.parse("text/plain"),shareType);
            RequestBody catBody =  RequestBody.create(MediaType.parse("text/plain"),categoryId);
            RequestBody linkBody =  RequestBody.create(MediaType.parse("text/plain"),link);


            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("image", imageFile.getName(), fileRequestBody);

            if (userIdParams.size() > 0) {
                call = apiInterface.UpdatePostUploadMultipartPrivateApi(body, descriptionBody, titleBody, oemIdBody,
                        shareTypeBody, catBody, linkBody, postId, userIdParams);
            } else {
                call = apiInterface.UpdatePostUploadMultipartApi(body, descriptionBody, titleBody, oemIdBody,
                        shareTypeBody, catBody, linkBody, postId);
            }

        } else {

            // After a clear (imageChangeType "1"), the PostRequest constructor that also takes
            // imageChangeType is used. Otherwise the shorter constructor is used, as in
            // createPost.
            if (imageChangeType.equals("1")) {

                if (shareType.equals("0")){
                    call = apiInterface.UpdatePostUploadUserIdsApi( new PostRequest(title, description,
                            shareType, oemId, categoryId, link,imageChangeType,timeZone),postId,userIdParams);
                }
                else{
                    call = apiInterface.UpdatePostUploadApi( new PostRequest(title, description,
                            shareType, oemId, categoryId, link,imageChangeType,timeZone),postId);
                }

            } else {

                if (shareType.equals("0")) {
                    call = apiInterface.UpdatePostUploadUserIdsApi( new PostRequest(title, description,
                            shareType, oemId, categoryId, link,timeZone),postId,userIdParams);
                }
                else {
                    call = apiInterface.UpdatePostUploadApi( new PostRequest(title, description,
                            shareType, oemId, categoryId, link,timeZone),postId);
                }
            }

        }

        // Status 0 returns result code 2 with an empty intent to the caller and closes this
        // screen. Another status shows the server message in a snackbar.
        call.enqueue(new Callback<StatusMessageResponse2>() {
            @Override
            public void onResponse(Call<StatusMessageResponse2> call, Response<StatusMessageResponse2> response) {

                StatusMessageResponse2 data = response.body();
                if (response.isSuccessful()) {

                    try {

                        int status = data.getStatus();

                        if (status == 0) {

                            hideProgress();
                            Intent intent = new Intent();
                            setResult(2, intent);
                            finish();

                        } else {

                            hideProgress();
                            showSnackbar(data.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
                if (!response.isSuccessful()) {
                    hideProgress();
                    showErrorForCode(response.code());
                }

            }

            @Override
            public void onFailure(Call<StatusMessageResponse2> call, Throwable t) {

                // Same classification as createPost: the four network exception types give the
                // toast, anything else the snackbar.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof NetworkErrorException
                        || t instanceof UnknownHostException
                        ) {

                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();

                call.cancel();

            }
        });

    }

    /**
     * hasImageToRemove is true when an image was picked or imageUrl holds a real address. The text "null"
     * counts as no image.
     */
    public void openImagePicker() {

        boolean hasImageToRemove = imageUri != null;

        if (imageUrl.equals("null") || imageUrl.equals("")) {

        } else {
            hasImageToRemove = true;
        }

        // getImageCallback is built on every call, so each picker session gets a callback that
        // reads the fields' current values.
        showImagePicker(true, hasImageToRemove, getImageCallback(), "Post image");

    }

    /**
     * Handles three cases. With a stored URL and no uri, the image is removed and imageRemoveFlag
     * becomes "1". With a uri, the image is loaded and shown. With neither, the image state is
     * reset with the flag "". Because && binds tighter than ||, the outer test reads as (stored
     * URL present) or (uri non-null), so imageUrl "" with uri null goes to the final branch.
     */
    Callbacks.UriCallback getImageCallback() {

        return new Callbacks.UriCallback() {

            @Override
            public void onUriSelected(Uri uri) {

                if (!imageUrl.equals("null") && !imageUrl.equals("") || uri != null) {
                    if (uri == null) {
                        if (source.equals("Edit_Post"))
                        {
                            imageChangeType = "1" ;
                        }
                        else
                        {
                            imageChangeType ="0";
                        }
                        bitmap = null;
                        mimgPost.setImageResource(android.R.color.transparent);
                        imageUri = null;
                        imageFile = null;
                        hasImage = false;
                        // Flag "1" makes createPost skip both JSON branches, so no create
                        // request is built for this state.
                        imageRemoveFlag = "1";
                        // Clearing imageUrl means a later null uri takes the final branch and sets
                        // the flag back to "".
                        imageUrl = "";
                        mlinearImageClearLayout.setVisibility(View.GONE);
                        mrelImageMainLayout.setVisibility(View.GONE);
                        mimgView.setVisibility(View.GONE);
                    } else {

                        try {
                            // Marks the image as a change rather than a removal. With imageUri
                            // set, both submit methods go multipart, so this value is not sent.
                            imageChangeType = "0";
                            mrelImageMainLayout.setVisibility(View.VISIBLE);
                            mlinearImageClearLayout.setVisibility(View.VISIBLE);
                            mimgView.setVisibility(View.VISIBLE);
                            // The full bitmap is shown, but the file that gets uploaded is the
                            // saved thumbnail, not the original at the uri.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            imageFile = saveImageToPictures(createThumbnail(bitmap));

                            imageUri = uri;
                            hasImage = true;
                            Log.e("Image File", "Image " + imageFile);
                            mimgPost.setImageBitmap(bitmap);
                            imageRemoveFlag = "";
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(20, 0, 20, 0);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {

                    if (uri == null) {
                        // Resets the image state like the clear button, for when no stored image
                        // exists.
                        if (source.equals("Edit_Post")) imageChangeType = "1" ; else imageChangeType ="0";
                        bitmap = null;
                        mimgPost.setImageResource(android.R.color.transparent);
                        imageUri = null;
                        imageFile = null;
                        hasImage = false;
                        imageRemoveFlag = "";
                        mlinearImageClearLayout.setVisibility(View.GONE);
                        mrelImageMainLayout.setVisibility(View.GONE);
                        mimgView.setVisibility(View.GONE);
                    }
                }

            }
        };

    }




    private boolean isDescriptionValid() {
        // Uses isEmpty without trimming, so a description of only spaces passes.
        if (metPostDescription.getText().toString().isEmpty()) {
            showToast("Add description");
            metPostDescription.requestFocus();
            return false;
        }

        return true;
    }

    private boolean isLinkValid() {
        String link = metLink.getText().toString();


        // An empty link is allowed. A non-empty one must match Patterns.WEB_URL in full, so
        // "example.com" passes and "not a link" fails on its spaces.
        if (!link.isEmpty()) {
            if (!Patterns.WEB_URL.matcher(link).matches()) {
                // The null drawable shows the error text without an icon.
                metLink.setError(getResources().getString(R.string.projects_enter_valid_link), null);
                metLink.requestFocus();
                return false;
            }
        }

        return true;
    }

    private boolean isTitleValid() {
        // Same rule as the description check: only a zero-length title fails.
        if (metPosttitle.getText().toString().isEmpty()) {
            showToast("Add title");
            metPosttitle.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Public and takes the category chosen in the dialog. Storing both the id and the position
     * lets the next showCategoryDialog pass them back to the adapter.
     */
    public void setCategory(String title, int id, int selectedPosition) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 20, 0);

        mlinearCategory.setVisibility(View.VISIBLE);
        mtxtCategorySelected.setText(title);
        // An id of 5 is stored as "5", which createPost and updatePost send as is.
        categoryId = String.valueOf(id);
        selectedCategoryPosition = selectedPosition;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
// Check which request we're responding to
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {

                // On RESULT_OK, the "Obj" extra replaces the list. The clear acts on the old list
                // object before the field points at the returned one.
                Bundle bundle = data.getExtras();

                if (bundle != null) {

                    sharedUsers.clear();

                    sharedUsers = (ArrayList<UserListResponse.UserSelection>) bundle.getSerializable("Obj");

                    // An empty returned list leaves the share row and its count as they were.
                    if (sharedUsers.size() > 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 0, 20, 0);
                        mlinearShare.setVisibility(View.VISIBLE);
                        mtxtSharedUsers.setText("Shared to " + sharedUsers.size() + " users");
                    }

                    // Set even when the returned list is empty, so submits then use the user-id
                    // request variants.
                    shareType = "0";

                    // The map is built only for logging and is not stored. The submit methods
                    // rebuild their own user_ids map from sharedUsers.
                    HashMap<String, Integer> userIds = new HashMap<>();
                    for (int i = 0; i < sharedUsers.size(); i++) {
                        userIds.put("user_is[" + i + "]", (sharedUsers.get(i).getId()));
                    }

                    Set set = userIds.keySet();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        int value = (Integer) userIds.get(key);
                        Log.e("key " + key, " " + value);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                System.out.println("RESULT CANCELLED");
                // Cancelling the picker drops every shared user and hides the row, which turns the
                // next submit into the variant without ids.
                sharedUsers.clear();
                mlinearShare.setVisibility(View.GONE);

                shareType = "1";
            }
        }
    }



}
