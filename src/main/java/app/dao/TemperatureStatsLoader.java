/*
 * Builds the data for one day's body-temperature screen from stored readings, inside a background
 * action. A single shared instance takes its store from the registry once. loadDayTemperatures
 * queries that store oldest-first twice for the same date. The first result fills a 1440-slot
 * per-minute chart with raw, truncated values. The second gives the latest, highest, lowest and
 * average values and a one-row-per-minute detail list, which pass through UnitConverter for the
 * chosen unit. Whenever a callback is given, onSuccess gets the bean, even when the day is empty.
 */
package app.dao;

import app.cyvefen.BitUtil;

import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.SportTemperatureBean;
import com.mirodex.qdfitpro.bean.greendao.TemperatureBean;
import com.mirodex.qdfitpro.bean.greendao.gen.TemperatureBeanDao;

import java.util.ArrayList;
import java.util.List;

import app.common.util.UnitConverter;
import app.callback.Action;
import app.rx.util.AsyncRunner;

public class TemperatureStatsLoader {

  /**
   * Eager instance, so the store is looked up once when the class loads.
   */
  private static TemperatureStatsLoader instance = new TemperatureStatsLoader();

  GenericDao<TemperatureBean> repository;

  private TemperatureStatsLoader() {
    repository = BeanStoreRegistry.getInstance().getTemperatureStore();
  }

  public static TemperatureStatsLoader getInstance() {
    return instance;
  }

  /**
   * Returns at once; results come back only through callback, from inside the background action.
   */
  public void loadDayTemperatures(final String year, final String month, final String day,
      final ResultCallback<SportTemperatureBean> callback) {
    AsyncRunner.runInBackground(new Action<Object>() {
      @Override
      public void perform() {
        // Nothing is queried when callback is null.
        if (callback != null) {
          //图表坐标数据
          List<String> xAxisValues = new ArrayList<>();
          List<Integer> yAxisValues = new ArrayList<>();
          //详情表格的数据
          List<DetailsRvBean> rvList = new ArrayList<>();
          //查询当日数据
          List<TemperatureBean> dbList = repository
              .queryOrderAsc(TemperatureBeanDao.Properties.Time,
                  TemperatureBeanDao.Properties.Year.eq(year),
                  TemperatureBeanDao.Properties.Month.eq(month),
                  TemperatureBeanDao.Properties.Day.eq(day));
          //格式化数据
          for (int h = 0; h <= 23; h++) {
            for (int m = 0; m <= 59; m++) {
              xAxisValues.add(BitUtil.formatHourMinute(h, m));
              yAxisValues.add(0);
            }
          }
          for (int i = 0; i < dbList.size(); i++) {
            // Slot index is hour * 60 + minute; an out-of-range hour or minute would make set
            // throw. This list is oldest-first, so the latest reading of a shared minute wins. The
            // int cast truncates, e.g. 36.8 becomes 36, and the chart keeps the stored unit, with
            // no UnitConverter step.
            yAxisValues.set(dbList.get(i).getHour() * 60 + dbList.get(i).getMinute(),
                (int) (double) dbList.get(i).getTemperature());
          }

          List<TemperatureBean> temperatureBeen = repository
              .queryOrderAsc(TemperatureBeanDao.Properties.Time,
                  TemperatureBeanDao.Properties.Year.eq(year),
                  TemperatureBeanDao.Properties.Month.eq(month),
                  TemperatureBeanDao.Properties.Day.eq(day));
          int size = temperatureBeen.size();
          SportTemperatureBean bean = new SportTemperatureBean();
          bean.setxAxisValues(xAxisValues);
          bean.setyAxisValues(yAxisValues);
          // With no readings only the zero-filled chart is set; latest, extremes, average and the
          // list stay unset.
          if (size > 0) {
            // Because the list is ascending, the last index is the latest reading of the day.
            bean.setLateTemperature(temperatureBeen.get(size - 1).getTemperature());
            double tmp = 0;
            double max = 0;
            // max starts at 0 and min at 100, so a reading must exceed 0 to raise max and fall
            // below 100 to lower min.
            double min = 100;
            for (int i = 0; i < size; i++) {
              DetailsRvBean rvBean = new DetailsRvBean();
              int hour = temperatureBeen.get(i).getHour();
              int minute = temperatureBeen.get(i).getMinute();
              double tempreature = temperatureBeen.get(i).getTemperature();
              tmp = tmp + tempreature;
              if (tempreature > max) {
                max = tempreature;
              }
              if (tempreature < min) {
                min = tempreature;
              }
              // Each row shows the value converted to the current unit, with the matching unit
              // label as its summary.
              rvBean.setValue(UnitConverter.convertTemperature(tempreature) + "");
              rvBean.setValueSummary(UnitConverter.getTemperatureUnit());
              rvBean.setTime(BitUtil.formatHourMinute(hour, minute));
              //去除重复数据
              if (rvList.size() > 0) {
                // Only the previous row is compared on an oldest-first list, so the first reading
                // of each minute is listed. Every reading still feeds the sum and extremes.
                if (!rvBean.getTime().equals(rvList.get(rvList.size() - 1).getTime())) {
                  rvList.add(rvBean);
                }
              } else {
                rvList.add(rvBean);
              }
            }
            bean.setHighestTemperature(UnitConverter.convertTemperature(max));
            bean.setLowTemperature(UnitConverter.convertTemperature(min));
            // The average is taken in double before conversion, e.g. 36.5 and 37.0 give 36.75.
            bean.setAvgTemperature(UnitConverter.convertTemperature(tmp / size));
            bean.setRvList(rvList);
          }
          callback.onSuccess(bean);
        }
      }
    });
  }
}
