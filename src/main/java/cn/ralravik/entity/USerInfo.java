/*
 * Carries a server reply as a code plus a nested Info profile, which is reached through getResult.
 * Both classes are Serializable so a reply can be passed whole between screens. Some profile
 * fields have both getters and setters: password, phone, nickname, head icon, sex, age, birth
 * year, height, weight and the five goals. The rest, such as the id, name, token and the
 * third-party ids, can only be read through methods.
 */
package cn.ralravik.entity;

import java.io.Serializable;

/**
 * Reply of the account server's user calls (login.do, registEmail.do, resetPwd.do): the result code
 * (0 done, 106 not registered, 107 wrong password) and the user's profile. It travels between the
 * login and profile screens as an intent extra.
 */
public class USerInfo implements Serializable {

    /**
     * A newly built USerInfo has code 0 and a null result, so callers must check result as well as
     * code, as the register screen does.
     */
    private int code;
    private Info result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Info getResult() {
        return result;
    }

    public void setResult(Info result) {
        this.result = result;
    }

    /**
     * The profile as the server keeps it. Sex -1 means not chosen yet.
     */
    public static class Info implements Serializable {
        /**
         * There is no setter, so the id can be read but not changed through this class's methods.
         */
        private int userId;
        private String userName;
        /**
         * The password is held as a plain String and is written out with the rest of the object
         * when serialized.
         */
        private String password;
        private String phone;
        private String nickName;
        private String headIcon;
        /**
         * This -1 default only applies to an Info built by its constructor. An Info restored from
         * serialized form takes the stored value.
         */
        private int sex = -1;
        /**
         * Age and birth year are separate fields, and nothing in this class keeps them in step.
         */
        private int age;
        private int birthYear;
        private float height;
        private float weight;
        private int userType;
        private String qqId;
        private String weixinId;
        private String thirdId;
        private int thirdType;
        private int modifyFlag;
        private String registTime;
        /**
         * The token can be read but has no setter here.
         */
        private String token;
        /**
         * The five goals are independent ints, set and read one at a time, each defaulting to 0.
         */
        private int goalStep;
        private int goalSleep;
        private int goalDuration;
        private int goalCalorie;
        private int goalDistance;

        /**
         * Read-only here, like the other fields that have no setter.
         */
        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public int getSex() {
            return sex;
        }

        /**
         * Any int is accepted. Apart from the -1 default, no meaning of the values is set in this
         * class.
         */
        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getBirthYear() {
            return birthYear;
        }

        public void setBirthYear(int birthYear) {
            this.birthYear = birthYear;
        }

        public float getHeight() {
            return height;
        }

        /**
         * Height and weight are floats, and this class stores them as given with no range check.
         */
        public void setHeight(float height) {
            this.height = height;
        }

        public float getWeight() {
            return weight;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public int getUserType() {
            return userType;
        }

        public String getQqId() {
            return qqId;
        }

        public String getWeixinId() {
            return weixinId;
        }

        public String getThirdId() {
            return thirdId;
        }

        public int getThirdType() {
            return thirdType;
        }

        public int getModifyFlag() {
            return modifyFlag;
        }

        public String getRegistTime() {
            return registTime;
        }

        public String getToken() {
            return token;
        }

        public int getGoalStep() {
            return goalStep;
        }

        /**
         * This goal is stored as given. The step range used by the goal screen is not enforced
         * here.
         */
        public void setGoalStep(int goalStep) {
            this.goalStep = goalStep;
        }

        public int getGoalSleep() {
            return goalSleep;
        }

        public void setGoalSleep(int goalSleep) {
            this.goalSleep = goalSleep;
        }

        public int getGoalDuration() {
            return goalDuration;
        }

        public void setGoalDuration(int goalDuration) {
            this.goalDuration = goalDuration;
        }

        public int getGoalCalorie() {
            return goalCalorie;
        }

        public void setGoalCalorie(int goalCalorie) {
            this.goalCalorie = goalCalorie;
        }

        public int getGoalDistance() {
            return goalDistance;
        }

        public void setGoalDistance(int goalDistance) {
            this.goalDistance = goalDistance;
        }

        /**
         * Only some fields are printed. The password, token, phone and third-party ids are left
         * out.
         */
        @Override
        public String toString() {
            // Nested objects are not involved, so the string is built from the fields' values
            // directly.
            return "Info{userId=" + userId + ", userName=" + userName + ", nickName=" + nickName + ", sex=" + sex
                    + ", birthYear=" + birthYear + ", height=" + height + ", weight=" + weight
                    + ", modifyFlag=" + modifyFlag + ", goalStep=" + goalStep + "}";
        }
    }
}
