/*
 * Builds the data for one day's heart-rate screen from stored readings, inside a background
 * action. A single shared instance takes its store from the registry once, and loadDayHeartRate
 * queries that store twice for the same year, month and day. The newest-first result fills a
 * per-minute chart. The oldest-first result gives the latest, highest, lowest and average values
 * and a detail list with one row per minute. Whenever a callback is given, the bean goes to its
 * onSuccess, even when the day has no readings.
 */
package app.dao;

import app.cyvefen.BitUtil;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.SportHeartRateBean;
import com.mirodex.qdfitpro.bean.greendao.HeartRateBean;
import com.mirodex.qdfitpro.bean.greendao.gen.HeartRateBeanDao;

import java.util.ArrayList;
import java.util.List;

import app.callback.Action;
import app.rx.util.AsyncRunner;

public class HeartRateStatsLoader {

  /**
   * Created eagerly when the class loads, so the store lookup in the constructor happens once.
   */
  private static HeartRateStatsLoader instance = new HeartRateStatsLoader();

  GenericDao<HeartRateBean> repository;

  private HeartRateStatsLoader() {
    repository = BeanStoreRegistry.getInstance().getHeartRateStore();
  }

  public static HeartRateStatsLoader getInstance() {
    return instance;
  }

  /**
   * Returns at once; all querying and building runs inside the background action, and the result
   * is delivered only through callback.
   */
  public void loadDayHeartRate(final String year, final String month, final String day,
      final ResultCallback<SportHeartRateBean> callback) {
    AsyncRunner.runInBackground(new Action<Object>() {
      @Override
      public void perform() {
        // With a null callback nothing is queried at all.
        if (callback != null) {
          //图表坐标数据
          List<String> xAxisValues = new ArrayList<>();
          List<Integer> yAxisValues = new ArrayList<>();
          //查询当日数据
          List<HeartRateBean> dbList = repository
              .queryOrderDesc(HeartRateBeanDao.Properties.Time,
                  HeartRateBeanDao.Properties.Year.eq(year),
                  HeartRateBeanDao.Properties.Month.eq(month),
                  HeartRateBeanDao.Properties.Day.eq(day));

          //格式化数据
          for (int h = 0; h <= 23; h++) {
            for (int m = 0; m <= 59; m++) {
              xAxisValues.add(BitUtil.formatHourMinute(h, m));
              yAxisValues.add(0);
            }
          }
          for (int i = 0; i < dbList.size(); i++) {
            // The slot index is hour * 60 + minute, e.g. 08:30 lands in slot 510 of the 1440. An
            // hour outside 0–23 or a minute outside 0–59 would make set throw. Because dbList is
            // newest-first, when two readings share a minute the one with the smaller Time is
            // written last and stays.
            yAxisValues.set(dbList.get(i).getHour() * 60 + dbList.get(i).getMinute(),
                dbList.get(i).getHeartbeat());
          }
          //查询日
          List<HeartRateBean> heartRateStores = repository
              .queryOrderAsc(HeartRateBeanDao.Properties.Time,
                  HeartRateBeanDao.Properties.Year.eq(year),
                  HeartRateBeanDao.Properties.Month.eq(month),
                  HeartRateBeanDao.Properties.Day.eq(day));
          int size = heartRateStores.size();
          SportHeartRateBean bean = new SportHeartRateBean();
          bean.setxAxisValues(xAxisValues);
          bean.setyAxisValues(yAxisValues);
          //保存详情列表的数据
          List<DetailsRvBean> rvList = new ArrayList<>();
          // With no readings the bean keeps only the zero-filled chart; latest, high, low, average
          // and the detail list stay unset.
          if (size > 0) {
            // heartRateStores is ascending, so the last index is the day's latest reading.
            bean.setLateHeartRate(heartRateStores.get(size - 1).getHeartbeat());
            int val = 0;
            int max = 0;
            // Starting min at Integer.MAX_VALUE lets the first reading replace it; max starts at
            // 0.
            int min = Integer.MAX_VALUE;
            for (int i = 0; i < size; i++) {
              DetailsRvBean rvBean = new DetailsRvBean();
              int hour = heartRateStores.get(i).getHour();
              int minute = heartRateStores.get(i).getMinute();
              int heartBeat = heartRateStores.get(i).getHeartbeat();
              val = val + heartBeat;
              if (heartBeat > max) {
                max = heartBeat;
              }
              if (heartBeat < min) {
                min = heartBeat;
              }
              rvBean.setValue(heartBeat + "");
              rvBean.setValueSummary(
                  BTNotificationApplication.getInstance().getApplicationContext().getString(
                      R.string.sport_unit_bpm));
              rvBean.setTime(BitUtil.formatHourMinute(hour, minute));
              //去除重复数据
              if (rvList.size() > 0) {
                if (!rvBean.getTime().equals(rvList.get(rvList.size() - 1).getTime())) {
                  rvList.add(rvBean);
                }
              } else {
                rvList.add(rvBean);
              }
            }
            bean.setHightHeartRate(max);
            bean.setSlowHeartRate(min);
            // Integer division truncates, e.g. readings 70 and 71 sum to 141 and give an average
            // of 70.
            bean.setAvgHeartRate(val / size);
            bean.setRvList(rvList);
          }
          callback.onSuccess(bean);
        }
      }
    });
  }
}
