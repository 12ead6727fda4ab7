package com.mirodex.qdfitpro.bean;

import static org.junit.Assert.assertArrayEquals;

import com.mirodex.qdfitpro.utils.ble.BleConstants;

import org.junit.Test;

/** The L2 header of a band command is built from the BleConstants codes (command, key, operation). */
public class L2BeanTest {

    @Test
    public void commandHeaderCarriesTheProtocolCodes() {
        // adding an alarm: SET_CONFIG (0x02), KEY_SET_ALARM (0x10), KEY_ADD (0x20), then the data
        byte[] alarm = new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_ALARM.getCode(),
                BleConstants.BLE_OPERATION.KEY_ADD, new byte[]{7, 30});
        assertArrayEquals(new byte[]{0x02, 0x10, 0x20, 7, 30}, alarm);
        // past the first gap in the key codes, and a read without data
        byte[] unit = new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_UINT_TEMP.getCode(),
                BleConstants.BLE_OPERATION.KEY_READ, null);
        assertArrayEquals(new byte[]{0x02, 0x1D, 0x10}, unit);
    }
}
