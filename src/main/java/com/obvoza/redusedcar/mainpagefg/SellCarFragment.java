/*
 * Drives a three-step form for listing a used car: step one collects up to nine photos, step two
 * the car details, step three a free-text description, and a final button posts everything as one
 * SellCarMessage. Each photo, whether from the camera, the gallery or a remote URL when an
 * existing listing is edited, is compressed, Base64-encoded and stored in a numbered picture field
 * by setPicData. Pickers and dialogs write ids and text either straight into that same
 * SellCarMessage or into text views that setData copies over just before posting. Moving between
 * steps depends on stepState and on whether the two "next" buttons have had a click listener
 * attached yet. The post goes through HttpDataRequest, and handleCallBack with switchModel then
 * either rebuilds the fragment or finishes the activity, depending on isfromwhere.
 */
package com.obvoza.redusedcar.mainpagefg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseFragment;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.CarDetailMessage;
import com.obvoza.redusedcar.entity.OptionMessage;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.entity.SellCarMessage;
import com.obvoza.redusedcar.model.SellcarModel;
import com.obvoza.redusedcar.util.BitmapCompress;
import com.obvoza.redusedcar.util.CustomerDatePickerDialog;
import com.obvoza.redusedcar.util.DateUtil;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.NSNumberUtil;
import com.obvoza.sellusedcar.activity.ChooseCarTypeActivity;
import com.obvoza.sellusedcar.activity.CityActivity;
import com.obvoza.www.sellusedcar.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lint suppression is needed because of the two-argument constructor. When the system
 * recreates a fragment, only the no-argument constructor runs, so isfromwhere and carDetailMessage
 * come back as 0 and null, and stepState comes back as 0.
 */
@SuppressLint("ValidFragment")
public class SellCarFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Loading dialog built in initViewAndListener. It is hidden once every remote picture has been
     * encoded, and again in handleCallBack.
     */
    private Dialog myDialog;
    protected DisplayImageOptions options;
    private RelativeLayout relLoadPicter, relCarMessage, relCarIntroduce, real_userinfo;
    private TextView txtLoadPicter, txtCarMessage, txtCarIntroduce;
    private RelativeLayout sell_car_model, sell_car_surveydate, sell_car_insurancedate;
    private TextView txtFabu;
    private TextView sell_car_surveydate_choose, sell_car_insurancedate_choose;
    private LinearLayout selll_return;
    private LinearLayout choose_from_camera_lin, choose_from_image_lin;
    private ImageView imgViewTakePhoto, imgViewPhotoAlbum;
    private ImageView imgViewPhoto1, imgViewPhoto2, imgViewPhoto3, imgViewPhoto4, imgViewPhoto5, imgViewPhoto6,
            imgViewPhoto7, imgViewPhoto8, imgViewPhoto9;        //图片组件列表
    private TextView txtNextOne, txtNextTwo;
    private LinearLayout linSellCarStep;
    /**
     * Highest step the user has unlocked. At 0 only the photo step can be opened; at 1 the
     * car-message tab also responds; at 2 the introduction tab does too. next_one and next_two
     * raise it by one each, and never above 2.
     */
    private int stepState = 0;
    /**
     * Holds the last bitmap decoded or taken in getUserPhoto, which then shows it in the chosen
     * slot. MyAnyscTask uses its own local bitmap instead.
     */
    public Bitmap bmp = null; //导入临时图片
    /**
     * Filled with the screen size in setView. getUserPhoto later uses the width and height as the
     * target size when decoding a gallery image.
     */
    private DisplayMetrics dm = new DisplayMetrics();
    private Dialog dateDialog;
    /**
     * Request codes for the camera and gallery intents. They differ from each other and from
     * CHOOSECAR and CHOOSECITY, so onActivityResult can tell the four results apart.
     */
    public static final int FROM_PHOTO = 1230, FROM_IMAGE = 1235;
    private String informationDateStart = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The nine photo views in slot order, so index i is slot i + 1. setDataInfo uses it to place
     * remote picture i into view i.
     */
    private ImageView[] imgarray;
    /**
     * Slot number from 1 to 9 that the next camera or gallery result is written to. The photo
     * click cases set it before launching the picker.
     */
    private int imagenm = 1;
    private TextView sell_car_model_choose;
    private boolean isFromAlbum = false;
    /**
     * Cleared in onCreateView only for a logged-in user whose isdealer is 2 and whose ischeck is
     * 0. While false, every photo slot opens the not-checked dialog instead of a picker, so the
     * first step cannot be completed.
     */
    private boolean isDealerChecked = true;
    private String year, month;
    private TextView txtChooseCarName, txtChooseCityName, txtChooseDate, txtChooseColor;
    private EditText txtChooseKilo, txtChoosePrice, txtChooseOwner, txtChoosePhone, txtChooseDetail;
    private Calendar calendar = null;
    /**
     * Level options taken from FinalContent.optionlistmessage. carmodelArray holds their names in
     * the same order, so an index picked in the level dialog maps back to
     * leverMessage.get(index).getId(). Both stay null when the option list is null.
     */
    private List<OptionMessage> leverMessage;
    private RelativeLayout relSellCarChoose, relSellCarDate, relSellCarCity, relSellCarColor;
    private SellCarMessage sellCarMessage;//提交的发布车信息
    private String[] colorArray, carmodelArray;//车颜色、车辆级别
    /**
     * Request codes for the brand and city picker activities.
     */
    private static final int CHOOSECAR = 1, CHOOSECITY = 2;
    /**
     * Base64 text of the most recently encoded picture. setPicData overwrites it under the
     * instance lock before copying it into the matching picture field.
     */
    public String uploadBuffer;
    /**
     * Becomes true only once slot 1 has received a photo. After that, getUserPhoto attaches the
     * listener to next_one, so step two cannot be reached before the front picture is set.
     */
    private boolean isnextflag;
    /**
     * Decides what switchModel does after a successful post: 0, the default from the no-argument
     * constructor, rebuilds the form; any other value finishes the activity.
     */
    private int isfromwhere;

    public SellCarFragment() {

    }

    /**
     * @param isfromwhere 为0时发布成功后重置本页面，否则关闭当前Activity
     * @param carDetailMessage 用于填充表单的车源信息
     */
    public SellCarFragment(int isfromwhere, CarDetailMessage carDetailMessage) {
        this.isfromwhere = isfromwhere;
        this.carDetailMessage = carDetailMessage;
        // Starting at 2 unlocks both step tabs at once, because an existing listing is expected to
        // be complete already.
        stepState = 2;
    }

    private CarDetailMessage carDetailMessage;
    /**
     * nowpicsize counts the remote pictures that MyAnyscTask has finished encoding. picssize is
     * how many setDataInfo asked to load. The loading dialog hides when the two become equal.
     */
    private int nowpicsize;
    private int picssize;
    private TextView sell_car_contacts;

    /**
     * 当修改车源信息的时候回调此方法设置车源信息
     */
    public void setDataInfo(CarDetailMessage carDetailMessage) {
        // A null listing leaves the form blank. That is the case for fragments built with the
        // no-argument constructor, and then next_one only gets a listener once slot 1 has a photo.
        if (carDetailMessage != null) {
            final List<String> p_pics = carDetailMessage.getP_pics();
            if (p_pics != null) {
                picssize = p_pics.size();
                for (int i = 0; i < p_pics.size(); i++) {
                    // Copies the loop index into a final local so the loader callback can hand the
                    // right slot to MyAnyscTask.
                    final int temp = i;
                    imageLoader.displayImage(p_pics.get(i), imgarray[i],
                            options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {

                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1,
                                                            FailReason arg2) {

                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1,
                                                              Bitmap arg2) {
                                    // Encoding runs off the UI thread. Slot index i becomes
                                    // picture number i + 1, so the first URL fills picone.
                                    new MyAnyscTask().execute(temp, arg2);
                                }

                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {

                                }

                            });
                }
            }

            // Copies the ids and values into the outgoing message up front, because a user editing
            // a listing may never reopen the brand, city, level or date pickers that would
            // otherwise set them.
            sellCarMessage.setCarid(carDetailMessage.getId());
            sellCarMessage.setBrand(carDetailMessage.getP_brand());
            sellCarMessage.setSubbrand((carDetailMessage.getP_subbrand()));
            sellCarMessage.setSubsubbrand(carDetailMessage.getP_subsubbrand());
            sellCarMessage.setModel(carDetailMessage.getP_model());
            sellCarMessage.setProvinceId(carDetailMessage.getAid());
            sellCarMessage.setCarName(carDetailMessage.getCarname());
            sellCarMessage.setCityId(carDetailMessage.getCid());
            sellCarMessage.setColor(carDetailMessage.getColor());
            sellCarMessage.setPrice(carDetailMessage.getPrice());
            sellCarMessage.setKilometer(carDetailMessage.getKilometre());
            sellCarMessage.setDetail(carDetailMessage.getDetails());
            sellCarMessage.setUsername(carDetailMessage.getUsername());
            sellCarMessage.setContact_tel(carDetailMessage.getTel());
            sellCarMessage.setYear(carDetailMessage.getYear());
            sellCarMessage.setMonth(carDetailMessage.getMonth());

            txtChooseCarName.setText(carDetailMessage.getCarname());
            txtChooseDate.setText(carDetailMessage.getRegdate());
            sell_car_model_choose.setText(carDetailMessage.getModel());
            txtChooseCityName.setText(carDetailMessage.getCity());
            txtChooseKilo.setText(carDetailMessage.getKilometre());
            txtChooseColor.setText(carDetailMessage.getColor());
            txtChoosePrice.setText(carDetailMessage.getPrice());
            txtChooseOwner.setText(carDetailMessage.getUsername());
            txtChoosePhone.setText(carDetailMessage.getTel());
            txtChooseDetail.setText(carDetailMessage.getDetails());
            sell_car_surveydate_choose.setText(carDetailMessage.getSurveydate());
            sell_car_insurancedate_choose.setText(carDetailMessage.getInsurancedate());

            // Attaches both next listeners at once, since an edited listing skips the usual rule
            // that slot 1 must be filled before step two.
            txtNextOne.setOnClickListener(this);
            txtNextTwo.setOnClickListener(this);
        }
    }

    /**
     * Compresses one downloaded bitmap and stores it as Base64 in the matching picture field.
     * Parameters are the zero-based slot index followed by the Bitmap.
     */
    public class MyAnyscTask extends AsyncTask<Object, Integer, String> {
        @Override
        protected String doInBackground(Object... params) {
            int temp = (int) params[0];
            Bitmap bmp = (Bitmap) params[1];
            ByteArrayOutputStream baos;
            baos = new ByteArrayOutputStream();
            new BitmapCompress().compressImage(bmp, baos);
            // Called on the background thread, which is why setPicData is synchronized: camera and
            // gallery results reach it from the UI thread.
            setPicData(baos, temp + 1);
            return "" + temp;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the counter has only one writer. With 3 remote pictures,
            // the dialog hides after the third task finishes.
            nowpicsize++;
            if (nowpicsize == picssize) {
                myDialog.hide();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initialising the views must come first: setVisibleView and setDataInfo both use the
        // fields it assigns, and setDataInfo also uses sellCarMessage and imgarray.
        View view = inflater.inflate(R.layout.frament_sell_car, container, false);
        initViewAndListener(view);
        setView();
        if (FinalContent.userinfo != null) {
            if (FinalContent.userinfo.getIsdealer() == 2 && FinalContent.userinfo.getIscheck() == 0) {
                isDealerChecked = false;
            }
        }

        setVisibleView();
        // The editing constructor supplies carDetailMessage; with the no-argument constructor it
        // is null and nothing is filled in.
        setDataInfo(carDetailMessage);
        return view;
    }

    private void initViewAndListener(View view) {
        // A fresh message for each view creation. It collects every field that the pickers and
        // setData write until the post.
        sellCarMessage = new SellCarMessage();
        // Display options for remote pictures: a missing or failed URL shows the test1 drawable,
        // results are cached in memory and on disk, RGB_565 halves bitmap memory, and the image
        // fades in over 300 ms.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.test1)
                .showImageOnFail(R.drawable.test1).cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        myDialog = DialogUtil.createDialog(getActivity(), "加载中");
        //获取一个设备的唯一标识

        sellCarMessage.setUniqueCode(NSNumberUtil.getUniqueCode(getActivity()));
        colorArray = null;
        colorArray = getResources().getStringArray(R.array.car_color);
        if (FinalContent.optionlistmessage != null) {
            leverMessage = FinalContent.optionlistmessage.getModel();
            if (leverMessage != null) {
                // Builds the level names array in the same order as leverMessage, so the dialog
                // index and the option id stay aligned.
                carmodelArray = new String[leverMessage.size()];
                for (int i = 0; i < leverMessage.size(); i++) {
                    carmodelArray[i] = leverMessage.get(i).getName();
                }
            }
        }
        linSellCarStep = (LinearLayout) view.findViewById(R.id.sell_car_step);
        txtLoadPicter = (TextView) view.findViewById(R.id.upload_pictures);
        txtCarMessage = (TextView) view.findViewById(R.id.car_message_two);
        txtCarIntroduce = (TextView) view.findViewById(R.id.car_introduce);

        txtChooseCarName = (TextView) view.findViewById(R.id.sell_car_name_choose);
        txtChooseCityName = (TextView) view.findViewById(R.id.sell_car_city_choose);
        txtChooseKilo = (EditText) view.findViewById(R.id.sell_car_kilo_choose);
        txtChooseColor = (TextView) view.findViewById(R.id.sell_car_color_choose);
        txtChoosePrice = (EditText) view.findViewById(R.id.sell_car_price_choose);
        txtChooseOwner = (EditText) view.findViewById(R.id.sell_car_owner_choose);
        txtChoosePhone = (EditText) view.findViewById(R.id.sell_car_phone_choose);
        txtChooseDetail = (EditText) view.findViewById(R.id.edit_jieshao);

        sell_car_model_choose = (TextView) view.findViewById(R.id.sell_car_model_choose);
        selll_return = (LinearLayout) view.findViewById(R.id.selll_return);

        relSellCarColor = (RelativeLayout) view.findViewById(R.id.sell_car_color);
        //三个大步骤的布局
        relLoadPicter = (RelativeLayout) view.findViewById(R.id.process_one);
        relCarMessage = (RelativeLayout) view.findViewById(R.id.process_two);

        real_userinfo = (RelativeLayout) view.findViewById(R.id.real_userinfo);

        sell_car_surveydate = (RelativeLayout) view.findViewById(R.id.sell_car_surveydate);
        sell_car_insurancedate = (RelativeLayout) view.findViewById(R.id.sell_car_insurancedate);
        sell_car_surveydate_choose = (TextView) view.findViewById(R.id.sell_car_surveydate_choose);
        sell_car_insurancedate_choose = (TextView) view.findViewById(R.id.sell_car_insurancedate_choose);
        txtFabu = (TextView) view.findViewById(R.id.sell_car_fabu);

        sell_car_model = (RelativeLayout) view.findViewById(R.id.sell_car_model);

        relCarIntroduce = (RelativeLayout) view.findViewById(R.id.process_three);
        //图片选择控件
        imgViewTakePhoto = (ImageView) view.findViewById(R.id.choose_from_camera);
        imgViewPhotoAlbum = (ImageView) view.findViewById(R.id.choose_from_image);

        imgViewPhoto1 = (ImageView) view.findViewById(R.id.photo_1);
        imgViewPhoto2 = (ImageView) view.findViewById(R.id.photo_2);
        imgViewPhoto3 = (ImageView) view.findViewById(R.id.photo_3);
        imgViewPhoto4 = (ImageView) view.findViewById(R.id.photo_4);
        imgViewPhoto5 = (ImageView) view.findViewById(R.id.photo_5);
        imgViewPhoto6 = (ImageView) view.findViewById(R.id.photo_6);
        imgViewPhoto7 = (ImageView) view.findViewById(R.id.photo_7);
        imgViewPhoto8 = (ImageView) view.findViewById(R.id.photo_8);
        imgViewPhoto9 = (ImageView) view.findViewById(R.id.photo_9);

        txtNextOne = (TextView) view.findViewById(R.id.next_one);
        txtNextTwo = (TextView) view.findViewById(R.id.next_two);
        txtChooseDate = (TextView) view.findViewById(R.id.sell_car_date_choose);
        sell_car_contacts = (TextView) view.findViewById(R.id.sell_car_contacts);
        choose_from_camera_lin = (LinearLayout) view.findViewById(R.id.choose_from_camera_lin);
        choose_from_image_lin = (LinearLayout) view.findViewById(R.id.choose_from_image_lin);

        // next_one and next_two are deliberately left without listeners here. They are wired later
        // by getUserPhoto, by the next_one case, or by setDataInfo.
        choose_from_camera_lin.setOnClickListener(this);
        choose_from_image_lin.setOnClickListener(this);

        imgViewPhoto1.setOnClickListener(this);
        imgViewPhoto2.setOnClickListener(this);
        imgViewPhoto3.setOnClickListener(this);
        imgViewPhoto4.setOnClickListener(this);
        imgViewPhoto5.setOnClickListener(this);
        imgViewPhoto6.setOnClickListener(this);
        imgViewPhoto7.setOnClickListener(this);
        imgViewPhoto8.setOnClickListener(this);
        imgViewPhoto9.setOnClickListener(this);
        //按钮监听器
        txtFabu.setOnClickListener(this);
        txtLoadPicter.setOnClickListener(this);
        txtCarMessage.setOnClickListener(this);
        txtCarIntroduce.setOnClickListener(this);
        selll_return.setOnClickListener(this);

        sell_car_model.setOnClickListener(this);
        sell_car_surveydate.setOnClickListener(this);
        sell_car_insurancedate.setOnClickListener(this);

        relSellCarChoose = (RelativeLayout) view.findViewById(R.id.sell_car_choose);
        relSellCarDate = (RelativeLayout) view.findViewById(R.id.sell_car_date);
        relSellCarCity = (RelativeLayout) view.findViewById(R.id.sell_car_city);

        relSellCarChoose.setOnClickListener(this);
        relSellCarDate.setOnClickListener(this);
        relSellCarCity.setOnClickListener(this);
        relSellCarColor.setOnClickListener(this);

        // The form always opens on the photo step, whatever stepState is.
        relLoadPicter.setVisibility(View.VISIBLE);
        relCarMessage.setVisibility(View.GONE);
        relCarIntroduce.setVisibility(View.GONE);
        // Fixed order of slots 1 to 9. getUserPhoto picks its view through the imagenm chain,
        // while setDataInfo indexes this array.
        imgarray = new ImageView[9];
        imgarray[0] = imgViewPhoto1;
        imgarray[1] = imgViewPhoto2;
        imgarray[2] = imgViewPhoto3;
        imgarray[3] = imgViewPhoto4;
        imgarray[4] = imgViewPhoto5;
        imgarray[5] = imgViewPhoto6;
        imgarray[6] = imgViewPhoto7;
        imgarray[7] = imgViewPhoto8;
        imgarray[8] = imgViewPhoto9;

    }

    private void setVisibleView() {
        // A logged-in user has the contact section hidden; validate then skips the owner-name and
        // phone checks for the same condition.
        if (FinalContent.userinfo != null) {
            sell_car_contacts.setVisibility(View.GONE);
            real_userinfo.setVisibility(View.GONE);
        } else {
            sell_car_contacts.setVisibility(View.VISIBLE);
            real_userinfo.setVisibility(View.VISIBLE);
        }
    }

    private void setView() {
        relLoadPicter.setVisibility(View.VISIBLE);
        // Fills dm with the screen size that later bounds decoded gallery images.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    //填充发布车源数据
    private void setData() {

        // Copies the free-text fields into the message just before posting. The colour is also
        // taken from its text view here, because the colour dialog only sets the text.
        sellCarMessage.setKilometer(txtChooseKilo.getText().toString().trim());
        sellCarMessage.setPrice(txtChoosePrice.getText().toString().trim());
        sellCarMessage.setColor(txtChooseColor.getText().toString().trim());
        sellCarMessage.setUsername(txtChooseOwner.getText().toString().trim());
        sellCarMessage.setContact_tel(txtChoosePhone.getText().toString().trim());
        sellCarMessage.setSurveydate(sell_car_surveydate_choose.getText().toString().trim());
        sellCarMessage.setInsurancedate(sell_car_insurancedate_choose.getText().toString().trim());
    }

    //button控件点击响应方法
    @Override
    public void onClick(View button) {

        int id = button.getId();
        switch (id) {
            case R.id.selll_return:
                // Does nothing before step two is unlocked or while step one is already showing.
                // From step two it returns to step one and hides the return button; from step
                // three it returns to step two.
                if (stepState < 1) {
                } else if (relCarMessage.getVisibility() == View.VISIBLE) { //第二步返回到第一步
                    selll_return.setVisibility(View.GONE);
                    txtCarMessage.setTextColor(getResources().getColor(R.color.gry2));
                    txtLoadPicter.setTextColor(getResources().getColor(R.color.white));
                    txtCarIntroduce.setTextColor(getResources().getColor(R.color.gry2));
                    linSellCarStep.setBackgroundResource(R.drawable.sell_car_title_1);
                    relLoadPicter.setVisibility(View.VISIBLE);
                    relCarMessage.setVisibility(View.GONE);
                    relCarIntroduce.setVisibility(View.GONE);
                } else if (relCarIntroduce.getVisibility() == View.VISIBLE) {    //第三步返回到第二步
                    selll_return.setVisibility(View.VISIBLE);
                    txtCarMessage.setTextColor(getResources().getColor(R.color.white));
                    txtLoadPicter.setTextColor(getResources().getColor(R.color.gry2));
                    txtCarIntroduce.setTextColor(getResources().getColor(R.color.gry2));
                    linSellCarStep.setBackgroundResource(R.drawable.sell_car_title_2);
                    relLoadPicter.setVisibility(View.GONE);
                    relCarMessage.setVisibility(View.VISIBLE);
                    relCarIntroduce.setVisibility(View.GONE);
                }
                break;
            //上传图片按钮控件
            case R.id.upload_pictures:
                // The photo step tab is always reachable, whatever stepState is.
                selll_return.setVisibility(View.GONE);
                txtCarMessage.setTextColor(getResources().getColor(R.color.gry2));
                txtLoadPicter.setTextColor(getResources().getColor(R.color.white));
                txtCarIntroduce.setTextColor(getResources().getColor(R.color.gry2));
                linSellCarStep.setBackgroundResource(R.drawable.sell_car_title_1);
                relLoadPicter.setVisibility(View.VISIBLE);
                relCarMessage.setVisibility(View.GONE);
                relCarIntroduce.setVisibility(View.GONE);
                break;
            //上传车信息按钮控件
            case R.id.car_message_two:
                if (stepState < 1) {
                } else if (stepState >= 1) {
                    selll_return.setVisibility(View.VISIBLE);
                    txtCarMessage.setTextColor(getResources().getColor(R.color.white));
                    txtLoadPicter.setTextColor(getResources().getColor(R.color.gry2));
                    txtCarIntroduce.setTextColor(getResources().getColor(R.color.gry2));
                    linSellCarStep.setBackgroundResource(R.drawable.sell_car_title_2);
                    relLoadPicter.setVisibility(View.GONE);
                    relCarMessage.setVisibility(View.VISIBLE);
                    relCarIntroduce.setVisibility(View.GONE);
                }
                break;
            //上传车简介按钮控件
            case R.id.car_introduce:
                if (stepState < 2) {
                } else if (stepState >= 2) {
                    selll_return.setVisibility(View.VISIBLE);
                    txtCarMessage.setTextColor(getResources().getColor(R.color.gry2));
                    txtLoadPicter.setTextColor(getResources().getColor(R.color.gry2));
                    txtCarIntroduce.setTextColor(getResources().getColor(R.color.white));
                    linSellCarStep.setBackgroundResource(R.drawable.sell_car_title_3);
                    relLoadPicter.setVisibility(View.GONE);
                    relCarMessage.setVisibility(View.GONE);
                    relCarIntroduce.setVisibility(View.VISIBLE);
                }
                break;

            // 用户选择从哪里获取照片,相机还是图库
            case R.id.choose_from_image_lin:
                // isFromAlbum true means the gallery, false means the camera. shoosePhoto reads it.
                isFromAlbum = true;
                imgViewTakePhoto.setBackgroundResource(R.drawable.find_car_left_item_selector_normal);
                imgViewPhotoAlbum.setBackgroundResource(R.drawable.find_car_left_item_selector_pressed);
                break;
            case R.id.choose_from_camera_lin:
                isFromAlbum = false;
                imgViewTakePhoto.setBackgroundResource(R.drawable.find_car_left_item_selector_pressed);
                imgViewPhotoAlbum.setBackgroundResource(R.drawable.find_car_left_item_selector_normal);
                break;

            //第一步上传图片的九个图标
            case R.id.photo_1:
                // Only a checked dealer, or any user with no pending review, may choose a photo.
                // imagenm is set before the picker opens so that the result in onActivityResult
                // lands in this slot.
                if (isDealerChecked) {
                    imagenm = 1;
                    shoosePhoto();
                } else {
                    showIsNotCheckedDialog();
                }
                break;
            case R.id.photo_2:
                if (isDealerChecked) {
                    imagenm = 2;
                    shoosePhoto();
                } else {
                    showIsNotCheckedDialog();
                }
                break;
            case R.id.photo_3:
                if (isDealerChecked) {
                    imagenm = 3;
                    shoosePhoto();
                } else {
                    showIsNotCheckedDialog();
                }
                break;
            case R.id.photo_4:
                if (isDealerChecked) {
                    imagenm = 4;
                    shoosePhoto();
                } else {
                    showIsNotCheckedDialog();
                }
                break;
            case R.id.photo_5:
                if (isDealerChecked) {
                    imagenm = 5;
                    shoosePhoto();
                } else {
                    showIsNotCheckedDialog();
                }
                break;
            case R.id.photo_6:
                if (isDealerChecked) {
                    imagenm = 6;
                    shoosePhoto();
                } else {
                    showIsNotCheckedDialog();
                }
                break;
            case R.id.photo_7:
                if (isDealerChecked) {
                    imagenm = 7;
                    shoosePhoto();
                } else {
                    showIsNotCheckedDialog();
                }
                break;
            case R.id.photo_8:
                if (isDealerChecked) {
                    imagenm = 8;
                    shoosePhoto();
                } else {
                    showIsNotCheckedDialog();
                }
                break;
            case R.id.photo_9:
                if (isDealerChecked) {
                    imagenm = 9;
                    shoosePhoto();
                } else {
                    showIsNotCheckedDialog();
                }
                break;
            //第一步点击下一步按钮控件
            case R.id.next_one:
                // Always moves to step two. Only the first pass raises stepState from 0 to 1 and
                // wires next_two, so the second step's next button is usable only after this
                // point.
                selll_return.setVisibility(View.VISIBLE);
                relLoadPicter.setVisibility(View.GONE);
                relCarMessage.setVisibility(View.VISIBLE);
                txtCarMessage.setTextColor(getResources().getColor(R.color.white));
                txtLoadPicter.setTextColor(getResources().getColor(R.color.gry2));
                txtCarIntroduce.setTextColor(getResources().getColor(R.color.gry2));
                linSellCarStep.setBackgroundResource(R.drawable.sell_car_title_2);
                if (stepState < 1) {
                    stepState++;
                    txtNextTwo.setOnClickListener(this);
                }
                break;
            //选择品牌按钮控件
            case R.id.sell_car_choose:
                Intent intent = new Intent(getActivity(), ChooseCarTypeActivity.class);
                // The chosen brand comes back in onActivityResult under CHOOSECAR.
                startActivityForResult(intent, CHOOSECAR);
                break;
            //选择上牌时间按钮控件
            case R.id.sell_car_date:
                setDateDialogShow(txtChooseDate);
                // dateDialog must already hold the new dialog, so this call comes after the dialog is
                // created.
                DateUtil.preparedb(dateDialog);
                break;
            case R.id.sell_car_model:
                //一个自定义的弹出框,列出选择项
                AlertDialog dialog = (new AlertDialog.Builder(getActivity())).setTitle("请选择车辆级别")
                        .setSingleChoiceItems(carmodelArray, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Shows the name and stores the matching option id. The
                                        // dialog preselects item 0, but nothing is stored until
                                        // the user actually taps an item.
                                        sell_car_model_choose.setText(carmodelArray[which]);
                                        sellCarMessage.setModel(leverMessage.get(which).getId());
                                        dialog.dismiss();
                                    }

                                }).create();
                dialog.show();
                break;

            //选择城市按钮控件
            case R.id.sell_car_city:
                Intent intentCity = new Intent(getActivity(), CityActivity.class);
                startActivityForResult(intentCity, CHOOSECITY);
                break;

            //选择颜色按钮控件
            case R.id.sell_car_color:
                AlertDialog colordialog = (new AlertDialog.Builder(getActivity())).setTitle("请选择车辆的颜色")
                        .setSingleChoiceItems(colorArray, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Only the text changes here; setData moves it into the
                                        // message when publishing.
                                        txtChooseColor.setText(colorArray[which]);
                                        dialog.dismiss();
                                    }

                                }).create();
                colordialog.show();
                break;
            //选择年检到期按钮控件
            case R.id.sell_car_surveydate:
                // Survey and insurance dates are stored only as text; setData copies them at
                // publish time.
                getDateDialogStr(sell_car_surveydate_choose);
                DateUtil.preparedb(dateDialog);
                break;
            //选择保险到期按钮控件
            case R.id.sell_car_insurancedate:
                getDateDialogStr(sell_car_insurancedate_choose);
                DateUtil.preparedb(dateDialog);
                break;
            //第二步执行下一步按钮控件
            case R.id.next_two:
                // Step three opens only when every required step-two field passes validate. The
                // photo tab colour is left untouched because it is already grey on step two.
                if (validate()) {
                    relCarIntroduce.setVisibility(View.VISIBLE);
                    relCarMessage.setVisibility(View.GONE);
                    txtCarMessage.setTextColor(getResources().getColor(R.color.gry2));
                    txtCarIntroduce.setTextColor(getResources().getColor(R.color.white));
                    linSellCarStep.setBackgroundResource(R.drawable.sell_car_title_3);
                    if (stepState < 2)
                        stepState++;
                }
                break;

            //发布车源信息
            case R.id.sell_car_fabu:
                if (validate()) {
                    setData();
                    // The description is taken untrimmed, unlike the fields handled in setData.
                    String detail = txtChooseDetail.getText().toString();
                    sellCarMessage.setDetail(detail);
                    SellcarModel sellcarModel = new SellcarModel(sellCarMessage);
                    // The response is delivered to the handler inherited from the base class. The
                    // notice below is shown at once, before any reply arrives.
                    HttpDataRequest.postRequest(sellcarModel, handler);

                    AlertDialog.Builder sellCarTakenDialog = new AlertDialog.Builder(getActivity());
                    sellCarTakenDialog.setTitle("已加入队列,请稍后");
                    sellCarTakenDialog.setNegativeButton("我知道了", null);
                    sellCarTakenDialog.show();
                }
                break;
        }
    }

    /**
     * <p>
     * 功能描述：(获取日期时间,并显示)
     * </p>
     *
     * @param tv 显示所选年月的控件
     */
    private void getDateDialogStr(final TextView tv) {

        // Year, month and day start at today. The dialog's month is zero-based, so choosing March
        // passes 2 and the text shows 3月. The day is dropped.
        calendar = Calendar.getInstance();
        dateDialog = new CustomerDatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        tv.setText(new StringBuilder().append(year)
                                .append("年").append((monthOfYear + 1)).append("月"));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dateDialog.setTitle("设置时间");
        dateDialog.show();
    }

    /**
     * <p>
     * 功能描述：选择显示时间
     * </p>
     *
     * @param tv 显示所选年月的控件
     */
    private void setDateDialogShow(final TextView tv) {
        // Same dialog as getDateDialogStr, but it also stores the year and the one-based month as
        // strings in sellCarMessage, since the registration date travels as separate fields.
        calendar = Calendar.getInstance();
        dateDialog = new CustomerDatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        sellCarMessage.setYear(new StringBuilder().append(year).toString());
                        sellCarMessage.setMonth(new StringBuilder().append(monthOfYear + 1).toString());
                        tv.setText(new StringBuilder().append(year)
                                .append("年").append((monthOfYear + 1)).append("月"));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dateDialog.setTitle("设置时间");
        dateDialog.show();

    }


    /**
     * <p>
     * 功能描述：(选择照片获取方式)
     * </p>
     */

    public void shoosePhoto() {
        // The choice between album and camera comes from whichever source tab was last tapped. It
        // defaults to the camera.
        if (isFromAlbum) {    //从图库选择图片
            getNewPhotoFromImg();
        } else {//点击按钮,相机打开，进入拍照界面
            getNewPhoto();
        }
    }

    /**
     * <p>
     * 功能描述：(打开相机,拍照，并获取新照片)
     * </p>
     */
    public void getNewPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only launches the camera when external storage is mounted. No output URI is given, so
        // the camera returns a thumbnail bitmap in the "data" extra, which getUserPhoto reads when
        // no path is found.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            startActivityForResult(intent, FROM_PHOTO);
        } else {
            Toast.makeText(getActivity(), "sd卡不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * <p>
     * 功能描述：(从本地图库获取照片)
     * </p>
     */

    public void getNewPhotoFromImg() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, FROM_IMAGE);
    }

    //获取照片后回调方法,处理照片接口
    @SuppressLint("ResourceAsColor")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked. A cancelled picker is recognised only by a null data intent.
        switch (requestCode) {
            case CHOOSECAR:    //获取车型
                if (data != null) {
                    String chooseCarName = data.getExtras().getString("SubSearchCarName");
                    // Brand, sub-brand and sub-sub-brand ids come from the extras the
                    // ChooseCarTypeActivity result carries. A missing int key reads as 0.
                    sellCarMessage.setBrand(data.getExtras().getInt("SubCarId"));
                    sellCarMessage.setSubbrand(data.getExtras().getInt("secondCarId"));
                    sellCarMessage.setSubsubbrand(data.getExtras().getInt("carNameId"));
                    sellCarMessage.setCarName(data.getExtras().getString("SubSearchCarName"));
                    txtChooseCarName.setText(chooseCarName);
                    txtChooseCarName.setTextColor(getResources().getColor(R.color.yellow));
                } else {
                    Toast.makeText(getActivity(), "您没有选择车型", Toast.LENGTH_SHORT).show();
                }
                break;

            case CHOOSECITY:    //获取城市
                if (data != null) {
                    String chooseCityName = data.getExtras().getString("subSearchCityName");

                    sellCarMessage.setProvinceId(data.getExtras().getInt("provinceId"));
                    sellCarMessage.setCityId(data.getExtras().getInt("cityid"));
                    txtChooseCityName.setText(chooseCityName);
                    txtChooseCityName.setTextColor(getResources().getColor(R.color.yellow));
                } else {
                    Toast.makeText(getActivity(), "您没有选择城市", Toast.LENGTH_SHORT).show();
                }
                break;

            case FROM_PHOTO://本地相机获取图片
                if (data != null) {
                    // A camera result without a usable URI makes getUriPath return null, and
                    // getUserPhoto then falls back to the thumbnail extra.
                    Uri uri = data.getData();        //加载返回信息
                    String imagepath = getUriPath(uri);    //获取照片的路径
                    getUserPhoto(data, imagepath);

                }
                break;

            case FROM_IMAGE://从图库选择获取
                if (data != null) {
                    Uri originalUri = data.getData();
                    if (originalUri != null) {    //判断选择的照片是否空
                        String imagepath = getUriPath(originalUri);    //获取本地相册选择照片的路径
                        getUserPhoto(data, imagepath);
                    } else {
                        Toast.makeText(getActivity(), "您未选择照片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "您未选择照片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * <p>
     * 功能描述：(将图片数据编码后存入对应序号的图片字段)
     * </p>
     *
     * @param baos 压缩后的图片数据
     * @param intPhotoNum 图片序号,1-9
     */

    private synchronized void setPicData(ByteArrayOutputStream baos, int intPhotoNum) {
        //将图片数据转为BASE64编码
        uploadBuffer = new String(Base64.encode(baos.toByteArray()));
        switch (intPhotoNum) {
            case 1:
                sellCarMessage.setPicone(uploadBuffer);
                break;
            case 2:
                sellCarMessage.setPictwo(uploadBuffer);
                break;
            case 3:
                sellCarMessage.setPicthree(uploadBuffer);
                break;
            case 4:
                sellCarMessage.setPicfour(uploadBuffer);
                break;
            case 5:
                sellCarMessage.setPicfive(uploadBuffer);
                break;
            case 6:
                sellCarMessage.setPicsix(uploadBuffer);
                break;
            case 7:
                sellCarMessage.setPicseven(uploadBuffer);
                break;
            case 8:
                sellCarMessage.setPiceight(uploadBuffer);
                break;
            case 9:
                sellCarMessage.setPicnine(uploadBuffer);
                break;
            default:
                break;


        }
    }


    /**
     * <p>
     * 功能描述：(获取图片的真实路径)
     * </p>
     *
     * @param uri
     * @return String
     */
    @SuppressWarnings("deprecation")
    private String getUriPath(Uri uri) {
        // Resolves a content URI to a file path through the MediaStore DATA column. It returns
        // null when the URI is null, when the query returns no cursor, when the column is absent,
        // or when there is no row.
        String img_path = null;
        // 获得图片的真实路径
        String[] proj = {MediaStore.Images.Media.DATA};
        if (uri != null) {
            Cursor actualimagecursor = getActivity().managedQuery(uri, proj,
                    null, null, null);
            // No cursor, no data column or no row gives no path
            int actual_image_column_index = actualimagecursor != null ? actualimagecursor
                    .getColumnIndex(MediaStore.Images.Media.DATA) : -1;
            if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst()) {
                img_path = actualimagecursor
                        .getString(actual_image_column_index);
            }
        }
        return img_path;
    }

    /**
     * <p>
     * 功能描述：(获取用户选择照片)
     * </p>
     *
     * @param data
     * @param imagepath
     * @return 压缩后的图片数据,失败时为null
     */
    @SuppressLint("ResourceAsColor")
    public ByteArrayOutputStream getUserPhoto(Intent data, String imagepath) {
        ByteArrayOutputStream baos;
        try {
            // 对图片可以做其他处理
            baos = new ByteArrayOutputStream();		//输出流
            // A path means a gallery or file image, decoded within the screen size. Without a
            // path, the camera's thumbnail extra is used as it is.
            if (imagepath != null) {    //判断图片是否为空
                //对图片做矩阵转换处理,生成位图
                bmp = new BitmapCompress().getUserPhotoBitmap(imagepath,
                        dm.widthPixels, dm.heightPixels);
                //对Bitmap进行压缩处理
                new BitmapCompress().compressImage(bmp, baos);
                //设置图片数据
                setPicData(baos, imagenm);


            } else {    //拍照时获取图片
                bmp = (Bitmap) data.getExtras().get("data");
                if (bmp == null) {        //判断图片是否为空
                    Toast.makeText(getActivity(), "您未拍照", Toast.LENGTH_SHORT).show();
                    return null;
                }

                //对Bitmap进行压缩处理
                new BitmapCompress().compressImage(bmp, baos);
                //设置图片数据
                setPicData(baos, imagenm);

            }

            // Puts the bitmap into the view for the current slot. Only slot 1 sets isnextflag,
            // which unlocks the next button.
            if (imagenm == 1) {
                imgViewPhoto1.setImageBitmap(bmp);
                isnextflag = true;
            } else if (imagenm == 2) {
                imgViewPhoto2.setImageBitmap(bmp);
            } else if (imagenm == 3) {
                imgViewPhoto3.setImageBitmap(bmp);
            } else if (imagenm == 4) {
                imgViewPhoto4.setImageBitmap(bmp);
            } else if (imagenm == 5) {
                imgViewPhoto5.setImageBitmap(bmp);
            } else if (imagenm == 6) {
                imgViewPhoto6.setImageBitmap(bmp);
            } else if (imagenm == 7) {
                imgViewPhoto7.setImageBitmap(bmp);
            } else if (imagenm == 8) {
                imgViewPhoto8.setImageBitmap(bmp);
            } else if (imagenm == 9) {
                imgViewPhoto9.setImageBitmap(bmp);
            }

            // 如果这张是正前方图的话把下一步设置为可点击状态，这样第一张图必须是正前方图
            if (isnextflag) {
                txtNextOne.setOnClickListener(this);
            } else {
                Toast.makeText(getActivity(), "你必须选择正前方图", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "您未拍照", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }

        return baos;
    }

    @Override
    public void handleCallBack(Message msg) {
        BaseModel baseModel = null;
        // A null object or the no-network string leaves baseModel null. Otherwise the object is
        // cast to BaseModel.
        if (msg.obj != null && !msg.obj.equals("无网络连接")) {
            baseModel = (BaseModel) msg.obj;
        }
        myDialog.hide();
        // What 0 shows a retry toast, what 1 hands the model to switchModel, and any other value
        // only hides the dialog. With what 1 and a null model, the instanceof check in switchModel
        // does nothing.
        switch (msg.what) {
            case 0:
                Toast.makeText(getActivity(), "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
                break;
            case 1:
                switchModel(baseModel);
                break;
        }
    }

    /**
     * 验证数据准确性
     *
     * @return boolean
     */
    private boolean validate() {

        // The checks run in a fixed order and only the first failure is reported, each with its
        // own toast. Owner and phone are required only when no user is logged in. The price format
        // is checked last, so an empty price gets the "enter price" message rather than the format
        // one.
        if (txtChooseCarName.getText().toString() == null || txtChooseCarName.getText().toString().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "请选择车型名称", Toast.LENGTH_SHORT).show();
        } else if (txtChooseCityName.getText().toString() == null || txtChooseCityName.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "请选择所在城市", Toast.LENGTH_SHORT).show();
        } else if (sell_car_model_choose.getText().toString() == null || sell_car_model_choose.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "请选择车辆级别", Toast.LENGTH_SHORT).show();
        } else if (txtChooseColor.getText().toString() == null || txtChooseColor.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "请选择车辆颜色", Toast.LENGTH_SHORT).show();
        } else if (txtChoosePrice.getText().toString() == null || txtChoosePrice.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "请输入预售价格", Toast.LENGTH_SHORT).show();
        } else if (FinalContent.userinfo == null
                && (txtChooseOwner.getText().toString() == null || txtChooseOwner.getText().toString().equals(""))) {
            Toast.makeText(getActivity(), "请输入您的姓名", Toast.LENGTH_SHORT).show();
        } else if (FinalContent.userinfo == null
                && (txtChoosePhone.getText().toString() == null || txtChoosePhone.getText().toString().equals(""))) {
            Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (txtChooseDate.getText().toString() == null || txtChooseDate.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "请输入上牌时间", Toast.LENGTH_SHORT).show();
        } else if (txtChooseKilo.getText().toString() == null || txtChooseKilo.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "请输入行驶里程", Toast.LENGTH_SHORT).show();
        } else if (sell_car_surveydate_choose.getText().toString() == null || sell_car_surveydate_choose.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "请输入年检到期日期", Toast.LENGTH_SHORT).show();
        } else if (sell_car_insurancedate_choose.getText().toString() == null || sell_car_insurancedate_choose.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "请输入保险到期日期", Toast.LENGTH_SHORT).show();
        }else if(!isNumeric(txtChoosePrice.getText().toString().trim())){
            Toast.makeText(getActivity(),"请输入正确价格格式",Toast.LENGTH_SHORT).show();
        }
        else {
            return true;
        }
        return false;
    }

    //处理发布车源的请求结果
    public void switchModel(BaseModel model) {
        // Success requires the response's succ field to equal the string "true". Anything else,
        // including a null result, keeps the failure text, and the toast is shown in both cases.
        if (model instanceof SellcarModel) {
            String txtstr = "提交信息失败";
            if (model.getResult() != null) {
                ResponseMessage result = (ResponseMessage) model.getResult();
                if (result.getSucc() != null && result.getSucc().equals("true")) {
                    txtstr = "提交信息成功";
                    if (isfromwhere == 0) {
                        reSetFragment();
                    } else {
                        getActivity().finish();
                    }
                }
            }
            Toast.makeText(getActivity(), txtstr, Toast.LENGTH_SHORT).show();
        }

    }


    private void reSetFragment() {
        // Replaces the fragment tagged "sellCar" with a new one built by the no-argument
        // constructor. That gives a blank form with stepState 0 and isfromwhere 0. If no such tag
        // is found, an empty transaction is committed.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("sellCar");
        if (fragment != null) {
            ft.replace(R.id.realtabcontent, new SellCarFragment(), "sellCar");
        }
        ft.commit();
    }

    private void showIsNotCheckedDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("您还没有通过商家店铺审核，暂时无法发布车源\n如有疑问，请拨打客服电话咨询")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {    //对话框取消
                        dialog.dismiss();

                    }
                }).setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //对话框拨打电话
                        Intent intent = new Intent();
                        // ACTION_DIAL opens the dialer with the service number filled in, leaving
                        // the user to place the call.
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + FinalContent.service_tel));
                        startActivity(intent);
                    }
                }).create().show();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 通过正则表达式判断字符串是否是正数
     */
    public static boolean isNumeric(String str) {
        // Accepts a positive number with no leading zero and an optional fractional part. So "12"
        // and "12.5" pass, while "0.5", "012", "12." and "-3" fail. The pattern is compiled on
        // each call.
        Pattern pattern = Pattern.compile("^[1-9][0-9]*(\\.[0-9]+)?$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the contact-field visibility each time the fragment is shown or hidden, so it
        // follows FinalContent.userinfo as it is at that moment.
        setVisibleView();
    }
}
