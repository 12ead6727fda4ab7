/*
 * Loads one day's blood pressure readings and packages them for display. loadDayBloodPress hands
 * an Action to AsyncRunner.runInBackground. Inside that action it reads the rows matching the
 * given year, month and day strings, in ascending Time order, through the store taken from
 * BeanStoreRegistry. It turns them into list rows and chart points and delivers them in a
 * SportBloodPressBean to the callback's onSuccess. The singleton looks up its store once, when the
 * class creates INSTANCE.
 */
package app.dao;

import app.callback.Action;
import app.cyvefen.BitUtil;
import util.log.Logger;
import app.rx.util.AsyncRunner;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.BPVOneDayInfo;
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.SportBloodPressBean;
import com.mirodex.qdfitpro.bean.greendao.BloodPressBean;
import com.mirodex.qdfitpro.bean.greendao.gen.BloodPressBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Менеджер хранения и чтения показаний давления
 */
public class BloodPressManager {

    /**
     * Created when the class loads, so the constructor's registry lookup runs then, and every
     * later call uses that same store.
     */
    private static BloodPressManager INSTANCE = new BloodPressManager();
    GenericDao<BloodPressBean> bloodPressDao;

    private BloodPressManager() {
        this.bloodPressDao = BeanStoreRegistry.getInstance().getBloodPressStore();
    }

    public static BloodPressManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once; the result reaches callback.onSuccess from inside the action, not from this
     * call. With a null callback nothing happens, not even the query. With no matching rows the
     * bean is still delivered, with both latest values at 0 and both lists empty.
     */
    public void loadDayBloodPress(String year, String month, String day, final ResultCallback<SportBloodPressBean> callback) {

        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                if (callback != null) {
                    List<DetailsRvBean> detailsRvLst = new ArrayList<>();
                    // 依据时间的升序查询数据
                    List<BloodPressBean> bloodPressList = bloodPressDao.queryOrderAsc(BloodPressBeanDao.Properties.Time, BloodPressBeanDao.Properties.Year.eq(year)
                            , BloodPressBeanDao.Properties.Month.eq(month)
                            , BloodPressBeanDao.Properties.Day.eq(day));

                    int dataRowSize = bloodPressList.size();  //返回现有数据的行数
                    int latestDiastolic = 0;
                    int latestSystolic = 0;
                    List<BPVOneDayInfo> bpvOneDayInfosList = new ArrayList<>();
                    // Rows come in ascending Time order, so the last index is the latest row of
                    // the day.
                    if (dataRowSize > 0) {
                        // The latest values always come from the last row, even when that row's
                        // time matches the row before it and it is left out of the two lists
                        // below.
                        latestDiastolic = bloodPressList.get(dataRowSize - 1).getDiastolic();
                        latestSystolic = bloodPressList.get(dataRowSize - 1).getSystolic();

                        for (int i = 0; i < dataRowSize; i++) {
                            DetailsRvBean detailsRvBean = new DetailsRvBean();
                            // The chart point's x value is minutes since midnight, so a reading at
                            // 14:30 gives 14 * 60 + 30 = 870.
                            BPVOneDayInfo bpvOneDayInfo = new BPVOneDayInfo(bloodPressList.get(i).getHour() * 60 + bloodPressList.get(i).getMinute(), bloodPressList.get(i).getSystolic(), bloodPressList.get(i).getDiastolic());


                            /******RecyclerView显示的数据*******/
                            detailsRvBean.setValue(bloodPressList.get(i).getSystolic() + "/" + bloodPressList.get(i).getDiastolic());
                            detailsRvBean.setValueSummary(BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.home_mmhg));


                            detailsRvBean.setTime(BitUtil.formatHourMinute(bloodPressList.get(i).getHour(), bloodPressList.get(i).getMinute()));
                            // Only the entry added just before is compared, so a row is dropped
                            // only when its formatted time equals that entry's, and the first row
                            // of such a run is the one kept. The chart point and the list row are
                            // added or skipped together, so both lists stay the same length and in
                            // the same order.
                            if (detailsRvLst.size() > 0) {
                                //与上一条时间相同的数据不再添加
                                if (!detailsRvBean.getTime().equals(detailsRvLst.get(detailsRvLst.size() - 1).getTime())) {
                                    detailsRvLst.add(detailsRvBean);
                                    Logger.log("qslbp", "=dayInfosList==" + bpvOneDayInfo.toString());
                                    bpvOneDayInfosList.add(bpvOneDayInfo);
                                }
                            } else {
                                detailsRvLst.add(detailsRvBean);
                                Logger.log("qslbp", "=dayInfosList==" + bpvOneDayInfo.toString());
                                bpvOneDayInfosList.add(bpvOneDayInfo);
                            }
                        }

                    }
                    SportBloodPressBean sportBloodPressBean = new SportBloodPressBean();
                    sportBloodPressBean.setLatestDiastolic(latestDiastolic);
                    sportBloodPressBean.setLatestSystolic(latestSystolic);
                    sportBloodPressBean.setRvList(detailsRvLst);
                    sportBloodPressBean.setDayInfosList(bpvOneDayInfosList);
                    callback.onSuccess(sportBloodPressBean);
                }
            }
        });
    }
}
