/*
 * Holds a user's sex, age, height and athlete flag; the constructor sets them once with no range
 * or null checks, and they are only read back through the getters and toString.
 */
package com.lormetro.vuioht;

public class VUUserInfo {
    public enum Sex {
        Male,
        Female,
    }

    private Sex sex;
    private int age;
    private double height;
    private boolean athlete;

    public VUUserInfo(Sex sex, int age, double height, boolean athlete/*專業運動員*/) {
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.athlete = athlete;
    }

    public int getAge() {
        return age;
    }

    public double getHeight() {
        return height;
    }

    public Sex getSex() {
        return sex;
    }

    public boolean isAthlete() {
        return athlete;
    }

    @Override
    public String toString() {
        // Prints the athlete field under the label isAthlete, matching the getter's name.
        return "VUUserInfo{" +
                "sex=" + sex +
                ", age=" + age +
                ", height=" + height +
                ", isAthlete=" + athlete +
                '}';
    }
}
