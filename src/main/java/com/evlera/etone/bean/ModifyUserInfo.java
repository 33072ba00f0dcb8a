/*
 * Mirrors the layout of the profile options file as sixteen lists, one per profile item. Fifteen
 * of the nested entry types hold an option's id and name. A screen reads a list through its
 * getter, finds the entry whose name matches the shown text and sends that entry's id. Nothing
 * here assigns the lists, so any list the parser does not fill stays null.
 */
package com.evlera.etone.bean;

import java.util.List;

/**
 * assets/user_info.json: one {id, name} list per profile item, used to turn the names shown on
 * screen back into the ids the server takes.
 */
public class ModifyUserInfo {

    private List<ConstellationEntity> constellation;
    private List<BloodEntity> blood;
    /**
     * JobsEntity carries only a name and no id, so a job cannot be turned into an id the way the
     * other items are.
     */
    private List<JobsEntity> jobs;
    private List<MarryEntity> marry;
    private List<IncomeEntity> income;
    private List<CharmEntity> charm;
    private List<HouseEntity> house;
    /**
     * The underscored fields keep the same spelling in their getters, e.g. long_instance is read
     * through getLong_instance.
     */
    private List<LongInstanceEntity> long_instance;
    private List<CloseEntity> close;
    private List<WithparentEntity> withparent;
    private List<ChildEntity> child;
    private List<GirlLikeEntity> girl_like;
    private List<BoyLikeEntity> boy_like;
    private List<EducationEntity> education;
    private List<HobbyEntity> hobby;
    private List<InterestEntity> interest;

    /**
     * Each getter returns the stored list itself, not a copy, so a caller that changes it changes
     * what every later caller sees.
     */
    public List<ConstellationEntity> getConstellation() {
        return constellation;
    }

    public List<BloodEntity> getBlood() {
        return blood;
    }

    public List<JobsEntity> getJobs() {
        return jobs;
    }

    public List<MarryEntity> getMarry() {
        return marry;
    }

    public List<IncomeEntity> getIncome() {
        return income;
    }

    public List<CharmEntity> getCharm() {
        return charm;
    }

    public List<HouseEntity> getHouse() {
        return house;
    }

    public List<LongInstanceEntity> getLong_instance() {
        return long_instance;
    }

    public List<CloseEntity> getClose() {
        return close;
    }

    public List<WithparentEntity> getWithparent() {
        return withparent;
    }

    public List<ChildEntity> getChild() {
        return child;
    }

    public List<GirlLikeEntity> getGirl_like() {
        return girl_like;
    }

    public List<BoyLikeEntity> getBoy_like() {
        return boy_like;
    }

    public List<EducationEntity> getEducation() {
        return education;
    }

    public List<HobbyEntity> getHobby() {
        return hobby;
    }

    public List<InterestEntity> getInterest() {
        return interest;
    }

    /**
     * Every nested entry type except JobsEntity has this same id/name shape; they are separate
     * classes, so each list has its own element type.
     */
    public static class ConstellationEntity {

        private int id;
        private String name;

        /**
         * The id is an int and is 0 when never set, so an entry with id 0 cannot be told apart
         * from one that had no id.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BloodEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A job is known by its text alone, so a name match is the only way to find one.
     */
    public static class JobsEntity {

        private String name;

        public String getName() {
            return name;
        }
    }

    public static class MarryEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class IncomeEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class CharmEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class HouseEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class LongInstanceEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class CloseEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class WithparentEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ChildEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * girl_like and boy_like are two lists with the same entry shape, and nothing here decides
     * which one applies.
     */
    public static class GirlLikeEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BoyLikeEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class EducationEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * hobby and interest are separate lists with the same shape, so an id taken from one must not
     * be looked up in the other.
     */
    public static class HobbyEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class InterestEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
