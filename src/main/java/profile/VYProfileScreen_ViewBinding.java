/*
 * Copies view references from an inflated layout into the fields of a VYProfileScreen, then clears
 * them again. The constructor looks up every view by resource id and assigns it to the matching
 * field on the target screen. unbind() sets each of those same fields back to null. The
 * constructor must run before unbind(), and unbind() may run only once because it drops its own
 * target reference.
 */
package profile;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the ButterKnife Unbinder contract, so whoever creates this binding holds it and calls
 * unbind() when the screen's views are no longer used.
 */
public class VYProfileScreen_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); unbind() uses null here to detect a
     * second call.
     */
    private VYProfileScreen target;

    /**
     * Every lookup searches inside source, so source must be the root that contains all of these
     * ids. The fields on target are assigned directly, so they must be visible from this package.
     */
    public VYProfileScreen_ViewBinding(VYProfileScreen target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class. The quoted field text appears in that error, so the whole binding fails
        // at the first absent or mistyped view.
        target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
        target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
        // The field name and the resource id differ here: mtxtTitle is bound to txthomeTitle, not
        // to a txtTitle id.
        target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
        target.mimg_header_cover =  Utils.findRequiredViewAsType(source, R.id.img_header_cover, "field 'mimg_header_cover'", ImageView.class);
        target.mcardView =  Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mcardView'", CardView.class);
        // Bound to the linAddimage id but typed as RelativeLayout, so the layout element with that
        // id must be a RelativeLayout or a subclass, or the lookup throws.
        target.mrelAddImage =  Utils.findRequiredViewAsType(source, R.id.linAddimage, "field 'mrelAddImage'", RelativeLayout.class);
        // CircleImageView comes from the de.hdodenhof library, so the layout must declare that
        // exact view class for this cast to pass.
        target.mimgProfile =  Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'mimgProfile'", CircleImageView.class);
        target.mtxtName =  Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mtxtName'", TextView.class);
        target.mtxtMail =  Utils.findRequiredViewAsType(source, R.id.txtMail, "field 'mtxtMail'", TextView.class);
        target.mtxtMobile =  Utils.findRequiredViewAsType(source, R.id.txtMobile, "field 'mtxtMobile'", TextView.class);
        // The education section uses the generic ids lin_list and recyclerview_list, unlike the
        // other sections. A layout edit that renames those ids has to be mirrored here.
        target.mlinEducation =  Utils.findRequiredViewAsType(source, R.id.lin_list, "field 'mlinEducation'", LinearLayout.class);
        target.mrelEducation =  Utils.findRequiredViewAsType(source, R.id.relEducation, "field 'mrelEducation'", RelativeLayout.class);
        target.mtxtEducation =  Utils.findRequiredViewAsType(source, R.id.txtEducation, "field 'mtxtEducation'", TextView.class);
        target.mtxtEducationPlus =  Utils.findRequiredViewAsType(source, R.id.txtEducation_plus, "field 'mtxtEducationPlus'", TextView.class);
        target.mrecyclerviewEducation =  Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'mrecyclerviewEducation'", RecyclerView.class);

        // The experience, projects, skills and achievements groups repeat one pattern: a
        // LinearLayout container, a RelativeLayout header, a title TextView, a plus TextView and a
        // RecyclerView.
        target.mlinExperience =  Utils.findRequiredViewAsType(source, R.id.linExperience, "field 'mlinExperience'", LinearLayout.class);
        target.mrelExperience =  Utils.findRequiredViewAsType(source, R.id.relExperience, "field 'mrelExperience'", RelativeLayout.class);
        target.mtxtExperience =  Utils.findRequiredViewAsType(source, R.id.txtExperience, "field 'mtxtExperience'", TextView.class);
        target.mtxtExperiencePlus =  Utils.findRequiredViewAsType(source, R.id.txtExperience_plus, "field 'mtxtExperiencePlus'", TextView.class);
        target.mrecyclerviewExperience =  Utils.findRequiredViewAsType(source, R.id.recyclerview_experience, "field 'mrecyclerviewExperience'", RecyclerView.class);

        target.mlinProjects =  Utils.findRequiredViewAsType(source, R.id.linProjects, "field 'mlinProjects'", LinearLayout.class);
        target.mrelProjects =  Utils.findRequiredViewAsType(source, R.id.relProjects, "field 'mrelProjects'", RelativeLayout.class);
        target.mtxtProjects =  Utils.findRequiredViewAsType(source, R.id.txtProjects, "field 'mtxtProjects'", TextView.class);
        target.mtxtProjectsPlus =  Utils.findRequiredViewAsType(source, R.id.txtProjects_plus, "field 'mtxtProjectsPlus'", TextView.class);
        target.mrecyclerviewProjects =  Utils.findRequiredViewAsType(source, R.id.recyclerview_projects, "field 'mrecyclerviewProjects'", RecyclerView.class);

        target.mlinSkills =  Utils.findRequiredViewAsType(source, R.id.linSkills, "field 'mlinSkills'", LinearLayout.class);
        target.mrelSkills =  Utils.findRequiredViewAsType(source, R.id.relSkills, "field 'mrelSkills'", RelativeLayout.class);
        target.mtxtSkills =  Utils.findRequiredViewAsType(source, R.id.txtSkills, "field 'mtxtSkills'", TextView.class);
        target.mtxtSkillsPlus =  Utils.findRequiredViewAsType(source, R.id.txtSkills_plus, "field 'mtxtSkillsPlus'", TextView.class);
        target.mrecyclerviewSkills =  Utils.findRequiredViewAsType(source, R.id.recyclerview_skills, "field 'mrecyclerviewSkills'", RecyclerView.class);

        target.mlinAchivements =  Utils.findRequiredViewAsType(source, R.id.linAchivements, "field 'mlinAchivements'", LinearLayout.class);
        target.mrelAchivements =  Utils.findRequiredViewAsType(source, R.id.relAchivements, "field 'mrelAchivements'", RelativeLayout.class);
        target.mtxtAchivements =  Utils.findRequiredViewAsType(source, R.id.txtAchivements, "field 'mtxtAchivements'", TextView.class);
        target.mtxtAchivementsPlus =  Utils.findRequiredViewAsType(source, R.id.txtAchivements_plus, "field 'mtxtAchivementsPlus'", TextView.class);
        target.mrecyclerviewAchivements =  Utils.findRequiredViewAsType(source, R.id.recyclerview_achivements, "field 'mrecyclerviewAchivements'", RecyclerView.class);
        // Settings and connection views follow. The two connection layouts and the retry button
        // belong to the screen's online and offline states.
        target.mrelSettings =  Utils.findRequiredViewAsType(source, R.id.rel_settings, "field 'mrelSettings'", RelativeLayout.class);
        target.mimgSettings =  Utils.findRequiredViewAsType(source, R.id.img_settings, "field 'mimgSettings'", ImageView.class);
        target.mlinConnection =  Utils.findRequiredViewAsType(source, R.id.linConnection, "field 'mlinConnection'", LinearLayout.class);
        target.mlinNoConnection =  Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinNoConnection'", LinearLayout.class);
        // The last required lookup. An exception on any earlier line leaves this and later fields
        // unassigned on target.
        target.mbtnRetry =  Utils.findRequiredViewAsType(source,R.id.btnRetry, "field 'mbtnRetry'", Button.class);

    }

    @Override
    public void unbind() {
        // Copies the field into a local so the check and the clearing below work on a single
        // reference.
        VYProfileScreen target = this.target;
        // A second unbind() call fails here instead of silently touching a screen whose fields are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the screen object once
        // unbind() returns.
        this.target = null;

        // Each field set in the constructor is nulled here, in the same order, so the screen no
        // longer holds any of these views. A field added to the constructor needs a matching line
        // in this method.
        target.mrelBack  = null;
        target.mbtnBack  = null;
        target.mtxtTitle = null;
        target.mimg_header_cover = null;
        target.mcardView = null;
        target.mrelAddImage = null;
        target.mimgProfile = null;
        target.mtxtName = null;
        target.mtxtMail = null;
        target.mtxtMobile = null;
        target.mlinEducation = null;
        target.mrelEducation = null;
        target.mtxtEducation = null;
        target.mtxtEducationPlus = null;
        target.mrecyclerviewEducation = null;

        target.mlinExperience = null;
        target.mrelExperience = null;
        target.mtxtExperience = null;
        target.mtxtExperiencePlus = null;
        target.mrecyclerviewExperience = null;

        target.mlinProjects = null;
        target.mrelProjects = null;
        target.mtxtProjects = null;
        target.mtxtProjectsPlus = null;
        target.mrecyclerviewProjects = null;

        target.mlinSkills = null;
        target.mrelSkills = null;
        target.mtxtSkills = null;
        target.mtxtSkillsPlus = null;
        target.mrecyclerviewSkills = null;

        target.mlinAchivements = null;
        target.mrelAchivements = null;
        target.mtxtAchivements = null;
        target.mtxtAchivementsPlus = null;
        target.mrecyclerviewAchivements = null;
        target.mrelSettings = null;
        target.mimgSettings = null;
        // After these lines the target must not use any bound field, since every one of them now
        // reads as null.
        target.mlinConnection  = null;
        target.mlinNoConnection  = null;
        target.mbtnRetry  = null;
    }
}
