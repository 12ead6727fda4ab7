package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$Workout_Type {
    /**
     * Codes are sparse: nothing lies between 0x01 and 0x07, and 0x16 and 0x1F are skipped as well.
     * Neither ordinal() nor a range check can recover a constant from a byte, so match on
     * getCode(). There are 49 entries, and the highest code is 0x38 (56).
     */
    WORKOUT_TYPE_NONE((byte) 0X01)
    ,WORKOUT_TYPE_RUNNING((byte) 0X07)
    , WORKOUT_TYPE_INDOOR((byte) 0X08)
    , WORKOUT_TYPE_OUTDOOR((byte) 0X09)
    , WORKOUT_TYPE_CYCLING((byte) 0X0A)
    , WORKOUT_TYPE_SWIMMING((byte) 0X0B)
    , WORKOUT_TYPE_WALKING((byte) 0X0C)
    , WORKOUT_TYPE_CLIMBING((byte) 0X0D)
    , WORKOUT_TYPE_YOGA((byte) 0X0E)
    , WORKOUT_TYPE_SPINNING((byte) 0X0F)
    , WORKOUT_TYPE_BASKETBALL((byte) 0X10)
    , WORKOUT_TYPE_FOOTBALL((byte) 0X11)
    , WORKOUT_TYPE_BADMINTON((byte) 0X12)
    , WORKOUT_TYPE_MARATHON((byte) 0X13)
    , WORKOUT_TYPE_INDOOR_WALK((byte) 0X14)
    , WORKOUT_TYPE_FREE_TRAINING((byte) 0X15)
    , WORKOUT_TYPE_WEIGHTTRANNING((byte) 0X17)
    , WORKOUT_TYPE_WEIGHTLIFTING((byte) 0X18)
    , WORKOUT_TYPE_BOXING((byte) 0X19)
    , WORKOUT_TYPE_JUMP_ROPE((byte) 0X1A)
    , WORKOUT_TYPE_CLIMB_STAIRS((byte) 0X1B)
    , WORKOUT_TYPE_SKI((byte) 0X1C)
    , WORKOUT_TYPE_SKATE((byte) 0X1D)
    , WORKOUT_TYPE_ROLLER_SKATING((byte) 0X1E)
    , WORKOUT_TYPE_HULA_HOOP((byte) 0X20)
    , WORKOUT_TYPE_GOLF((byte) 0X21)
    , WORKOUT_TYPE_BASEBALL((byte) 0X22)
    , WORKOUT_TYPE_DANCE((byte) 0X23)
    , WORKOUT_TYPE_PING_PONG((byte) 0X24)
    , WORKOUT_TYPE_HOCKEY((byte) 0X25)
    , WORKOUT_TYPE_PILATES((byte) 0X26)
    , WORKOUT_TYPE_TAEKWONDO((byte) 0X27)
    , WORKOUT_TYPE_HANDBALL((byte) 0X28)
    , WORKOUT_TYPE_DANCE_STREET((byte) 0X29)
    , WORKOUT_TYPE_VOLLEYBALL((byte) 0X2A)
    , WORKOUT_TYPE_TENNIS((byte) 0X2B)
    , WORKOUT_TYPE_DARTS((byte) 0X2C)
    , WORKOUT_TYPE_GYMNASTICS((byte) 0X2D)
    , WORKOUT_TYPE_STEPPING((byte) 0X2E)
    , WORKOUT_TYPE_ELLIPTICAL((byte) 0X2F)
    , WORKOUT_TYPE_CRICKETBALL((byte) 0X30)
    , WORKOUT_TYPE_RUGBY((byte) 0X31)
    , WORKOUT_TYPE_BOATING((byte) 0X32)
    , WORKOUT_TYPE_SITUPS((byte) 0X33)
    , WORKOUT_TYPE_JUMPJACK((byte) 0X34)
    , WORKOUT_TYPE_PUSHUPS((byte) 0X35)
    , WORKOUT_TYPE_FREE((byte) 0X36)
    , WORKOUT_TYPE_DEEP_SQUAT((byte) 0X37)
    , WORKOUT_TYPE_LEG_LIFT((byte) 0X38);
    private byte code;

    BleConstants$Workout_Type(byte code) {
        this.code = code;
    }

    /**
     * Every code here is at most 0x38, so the returned byte is never negative.
     */
    public byte getCode() {
        return code;
    }
}
