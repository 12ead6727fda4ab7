/*
 * Builds the data for one day's blood-oxygen screen from stored readings, inside a background
 * action. A single shared instance takes its store from the registry once. loadDayOxygen queries
 * it twice for the same date: newest-first to fill a 1440-slot per-minute chart, then oldest-first
 * for the latest, highest, lowest and average values and a detail list with one row per minute.
 * Whenever a callback is given, onSuccess receives the bean, even for an empty day.
 */
package app.dao;

import app.cyvefen.BitUtil;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.SportOxygenBean;
import com.mirodex.qdfitpro.bean.greendao.OxygenBean;
import com.mirodex.qdfitpro.bean.greendao.gen.OxygenBeanDao;

import java.util.ArrayList;
import java.util.List;

import app.callback.Action;
import app.rx.util.AsyncRunner;

public class OxygenStatsLoader {

  /**
   * Created eagerly at class load, so the registry is asked for the store only once.
   */
  private static OxygenStatsLoader instance = new OxygenStatsLoader();

  GenericDao<OxygenBean> repository;

  private OxygenStatsLoader() {
    repository = BeanStoreRegistry.getInstance().getOxygenStore();
  }

  public static OxygenStatsLoader getInstance() {
    return instance;
  }

  /**
   * Returns immediately; the caller gets the bean only through callback, from within the
   * background action.
   */
  public void loadDayOxygen(final String year, final String month, final String day,
      final ResultCallback<SportOxygenBean> callback) {
    AsyncRunner.runInBackground(new Action<Object>() {
      @Override
      public void perform() {
        // A null callback skips the queries entirely.
        if (callback != null) {
          //图表坐标数据
          List<String> xAxisValues = new ArrayList<>();
          List<Integer> yAxisValues = new ArrayList<>();
          //查询当日数据
          List<OxygenBean> dbList = repository
              .queryOrderDesc(OxygenBeanDao.Properties.Time,
                  OxygenBeanDao.Properties.Year.eq(year),
                  OxygenBeanDao.Properties.Month.eq(month),
                  OxygenBeanDao.Properties.Day.eq(day));
          //格式化数据
          for (int h = 0; h <= 23; h++) {
            for (int m = 0; m <= 59; m++) {
              xAxisValues.add(BitUtil.formatHourMinute(h, m));
              yAxisValues.add(0);
            }
          }
          for (int i = 0; i < dbList.size(); i++) {
            // A reading at 13:05 goes to slot 13 * 60 + 5 = 785; hour or minute beyond 23 or 59
            // would make set throw. Since dbList is newest-first, the earliest reading of a shared
            // minute is written last and wins.
            yAxisValues.set(dbList.get(i).getHour() * 60 + dbList.get(i).getMinute(),
                dbList.get(i).getOxygenValue());
          }
          //查询日
          List<OxygenBean> oxygenStores = repository
              .queryOrderAsc(OxygenBeanDao.Properties.Time,
                  OxygenBeanDao.Properties.Year.eq(year), OxygenBeanDao.Properties.Month.eq(
                      month), OxygenBeanDao.Properties.Day.eq(day));
          int size = oxygenStores.size();
          SportOxygenBean bean = new SportOxygenBean();
          bean.setxAxisValues(xAxisValues);
          bean.setyAxisValues(yAxisValues);
          //保存详情列表的数据
          List<DetailsRvBean> rvList = new ArrayList<>();
          // An empty day leaves only the zero-filled chart set; the latest, high, low, average and
          // the list are not filled.
          if (size > 0) {
            // oxygenStores is ascending, so the last index is the latest reading of the day.
            bean.setLateOxygen(oxygenStores.get(size - 1).getOxygenValue());
            int val = 0;
            int max = 0;
            // min starts at 100, so it reports 100 when every reading is above 100; max starts at
            // 0.
            int min = 100;
            for (int i = 0; i < size; i++) {
              DetailsRvBean rvBean = new DetailsRvBean();
              int hour = oxygenStores.get(i).getHour();
              int minute = oxygenStores.get(i).getMinute();
              int oxygenVal = oxygenStores.get(i).getOxygenValue();
              val = val + oxygenVal;
              if (oxygenVal > max) {
                max = oxygenVal;
              }
              if (oxygenVal < min) {
                min = oxygenVal;
              }
              rvBean.setValue(oxygenVal + "");
              rvBean.setValueSummary(
                  BTNotificationApplication.getInstance().getApplicationContext().getString(
                      R.string.sport_unit_oxygen));
              rvBean.setTime(BitUtil.formatHourMinute(hour, minute));
              //去除重复数据
              if (rvList.size() > 0) {
                // The check only looks at the last row added, and the list is oldest-first, so the
                // first reading of a minute is listed while later ones in that minute are dropped.
                // All of them are still summed and compared.
                if (!rvBean.getTime().equals(rvList.get(rvList.size() - 1).getTime())) {
                  rvList.add(rvBean);
                }
              } else {
                rvList.add(rvBean);
              }
            }
            bean.setHightOxygen(max);
            bean.setSlowOxygen(min);
            // Truncating integer division, e.g. 97, 98 and 98 sum to 293 and give an average of
            // 97.
            bean.setAvgOxygen(val / size);
            bean.setRvList(rvList);
          }
          callback.onSuccess(bean);
        }
      }
    });
  }
}
