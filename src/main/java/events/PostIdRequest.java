/*
 * Holds one int post id that Gson writes under the key post_id.
 */
package events;

import com.google.gson.annotations.SerializedName;

public class PostIdRequest {

    @SerializedName("post_id")
    int postId;

    public PostIdRequest(int postId) {
        this.postId = postId;
    }
}
