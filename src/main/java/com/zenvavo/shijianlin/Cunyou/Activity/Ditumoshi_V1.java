/*
 * A Fragment that shows an AMap 2D map with a plain marker and two markers built from custom
 * views. In onActivityCreated it finds the MapView in the host activity's layout, creates the map,
 * and adds the markers. The MapView's onCreate, onResume, onPause, onSaveInstanceState and
 * onDestroy are called from the matching fragment callbacks. Each makepoint call also moves the
 * camera and replaces the map's click listeners, so the last point drawn decides the final view.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.R;

public class Ditumoshi_V1 extends Fragment implements View.OnClickListener{

    AMap aMap;
    MapView mMapView = null;

    /**
     * Parallel arrays read by index: y holds latitudes and x holds longitudes. The loop reads
     * indices 0 and 1, so each array needs at least two entries.
     */
    private String[] title_V = {"海南","埃及"};
    private String[] body_V = {"火龙果","哈密瓜"};
    private double[] y = {30.264857,31.256845};
    private double[] x = {120.107888,122.107888};
    CameraUpdate cameraUpdate;
    /**
     * Longitude and latitude as strings, parsed by biaoji. Both are set just before the map is
     * created.
     */
    private String poinx,pointy;
    @Override
    public void onDestroy() {
        // Asks AppManager to drop the host activity when this fragment is destroyed.
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ditumoshi_v1, container, false);
        return v;
    }
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shengming();
        poinx="120.107888";
        pointy="30.264857";
        // The map is looked up through the host activity rather than the inflated view, so it has
        // to be in the activity's view hierarchy by this callback.
        mMapView =  (MapView) getActivity().findViewById(R.id.map);
        // The MapView must receive lifecycle calls from its host. onCreate here pairs with onResume,
        // onPause, onSaveInstanceState and onDestroyView below.
        mMapView.onCreate(savedInstanceState);
        // A map already obtained is reused.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        biaoji();
        // Each call moves the camera, so the map ends centred on the second point (31.256845,
        // 122.107888).
        for (int i = 0; i < 2; i++) {
            makepoint(title_V[i], body_V[i], y[i], x[i]);
        }
    }
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed along with the fragment's view, not in onDestroy.
        mMapView.onDestroy();
    }
    public void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    public void onClick(View v) {

    }

    private void shengming() {

    }
    //标记
    private void biaoji() {
        // LatLng takes latitude first, so pointy comes before poinx.
        LatLng latLng = new LatLng(Double.valueOf(pointy),Double.valueOf(poinx));
        aMap.addMarker(new MarkerOptions().position(latLng).title("好大一个天安门").snippet("说明信息"));

    }

    public void makepoint(String title, String body, double y, double x){
        LatLng latLng = new LatLng(y,x);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng).title(title).snippet(body);
        //增加自定义的图片
        markerOptions.icon(BitmapDescriptorFactory.fromView(getMyView(title,body)));
        // Anchor (0.5, 1) puts the icon's bottom centre on the coordinate.
        markerOptions.anchor(0.5f,1);
        aMap.addMarker(markerOptions);

        //地图直接跳到指定的经纬度  缩放级别5  俯仰角0  旋转30
        cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, 5, 0f, 30));

        //地图跳转
        aMap.moveCamera(cameraUpdate);

        //地图事件：点击
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });

        //地图事件：窗口点击
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

            }
        });



    }

    protected Bitmap getMyBitmap(String pm_val){
        // The resource bitmap is copied as mutable ARGB_8888 so that a Canvas can draw on it.
        Bitmap mybitmap = BitmapDescriptorFactory.fromResource(R.drawable.qipao).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        mybitmap = Bitmap.createBitmap(mybitmap,0,0,mybitmap.getWidth(),mybitmap.getHeight());
        Canvas canvas = new Canvas(mybitmap);
        TextPaint textPaint  = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(22);
        textPaint.setColor(getResources().getColor(R.color.cheng));
        // Text is drawn at x=20 with baseline y=35, size 22, in color cheng.
        canvas.drawText(pm_val,20,35,textPaint);
        return mybitmap;
    }

    protected View getMyView(String pm_val,String pm_val2){
        View view = getActivity().getLayoutInflater().inflate(R.layout.mymarker, null);
        TextView tv_val = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView tv_val2 = (TextView) view.findViewById(R.id.marker_tv_val2);
        tv_val.setText(pm_val);
        tv_val2.setText(pm_val2);
        return view;
    }
}
