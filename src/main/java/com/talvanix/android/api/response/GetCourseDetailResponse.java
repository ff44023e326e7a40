/*
 * Models the payload of a course-detail reply whose course record carries selling data as well: a
 * sale window, stock, regular and promotional prices, a promotion flag, window and text,
 * surplus_seconds and an order record, alongside subject, season, teacher and lesson records. All
 * classes are static nested beans with private fields, an implicit no-argument constructor and
 * paired accessors, so a reflection-based mapper such as Gson can fill fields directly. Nothing in
 * these classes validates, derives or converts any value; each getter returns what was stored.
 */
package com.talvanix.android.api.response;

import java.util.List;

import me.hz.framework.http.BaseResponse;

/**
 * Adds only the data field on top of BaseResponse; any status handling lives in the parent.
 */
public class GetCourseDetailResponse extends BaseResponse{

    /**
     * Stays null unless the mapper finds a data object, so every chain through getData() must
     * start with a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Course-level record; compared with the data bean in GetBuyedCourseDetailResponse it adds
     * lesson-time text, sale, price, promotion, surplus_seconds and order fields, but keeps only
     * teach_method_id and has no teach_method object.
     */
    public static class DataBean {

        private int id;
        private String course_name;
        private int subject_id;
        private int grade_id;
        private int season_id;
        /**
         * A String here while the lesson records hold teacher_id as an int, so comparing the two
         * needs a conversion.
         */
        private String teacher_id;
        private int teach_method_id;
        /**
         * Free text kept as received; it is not built from the lessons' start and end times.
         */
        private String course_lesson_time_txt;
        private String course_target;
        private String course_statement_info;
        /**
         * The sale window is two raw strings; nothing here checks that start precedes end or
         * compares either with the current time.
         */
        private String course_sale_start_time;
        private String course_sale_end_time;
        /**
         * A plain int with no lower bound enforced; a missing key also yields 0, so 0 alone does
         * not prove the reply reported no stock.
         */
        private int course_online_stock_num;
        /**
         * Both prices are ints with no unit or scale stated here; neither class converts or
         * formats them, and nothing checks that the promotional price is below the regular one.
         */
        private int course_price;
        private int course_promote_price;
        /**
         * Raw strings, like the sale window; no code here tests whether the current time falls
         * inside them.
         */
        private String course_promote_start_time;
        private String course_promote_end_time;
        /**
         * Stored apart from the promotion window and not derived from it, so a caller reading both
         * must decide which one governs.
         */
        private int is_promote;
        private String course_promote_info;
        /**
         * A long, so values above 2147483647 fit without overflow. The value is a snapshot from
         * the reply and never counts down by itself, so a live countdown has to subtract the time
         * elapsed since the reply arrived.
         */
        private long surplus_seconds;
        private SubjectInfoBean subject_info;
        private SeasonInfoBean season_info;
        /**
         * Null when the reply omits order_info, so getOrder_info().getHas_buy() needs a null check
         * first.
         */
        private OrderInfoBean order_info;
        /**
         * These lists stay null, not empty, when their key is missing.
         */
        private List<TeacherInfoBean> teacher_info;
        private List<LessonInfoBean> lesson_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public int getSeason_id() {
            return season_id;
        }

        public void setSeason_id(int season_id) {
            this.season_id = season_id;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getTeach_method_id() {
            return teach_method_id;
        }

        public void setTeach_method_id(int teach_method_id) {
            this.teach_method_id = teach_method_id;
        }

        public String getCourse_lesson_time_txt() {
            return course_lesson_time_txt;
        }

        public void setCourse_lesson_time_txt(String course_lesson_time_txt) {
            this.course_lesson_time_txt = course_lesson_time_txt;
        }

        public String getCourse_target() {
            return course_target;
        }

        public void setCourse_target(String course_target) {
            this.course_target = course_target;
        }

        public String getCourse_statement_info() {
            return course_statement_info;
        }

        public void setCourse_statement_info(String course_statement_info) {
            this.course_statement_info = course_statement_info;
        }

        public String getCourse_sale_start_time() {
            return course_sale_start_time;
        }

        public void setCourse_sale_start_time(String course_sale_start_time) {
            this.course_sale_start_time = course_sale_start_time;
        }

        public String getCourse_sale_end_time() {
            return course_sale_end_time;
        }

        public void setCourse_sale_end_time(String course_sale_end_time) {
            this.course_sale_end_time = course_sale_end_time;
        }

        public int getCourse_online_stock_num() {
            return course_online_stock_num;
        }

        public void setCourse_online_stock_num(int course_online_stock_num) {
            this.course_online_stock_num = course_online_stock_num;
        }

        public int getCourse_price() {
            return course_price;
        }

        public void setCourse_price(int course_price) {
            this.course_price = course_price;
        }

        public int getCourse_promote_price() {
            return course_promote_price;
        }

        public void setCourse_promote_price(int course_promote_price) {
            this.course_promote_price = course_promote_price;
        }

        public String getCourse_promote_start_time() {
            return course_promote_start_time;
        }

        public void setCourse_promote_start_time(String course_promote_start_time) {
            this.course_promote_start_time = course_promote_start_time;
        }

        public String getCourse_promote_end_time() {
            return course_promote_end_time;
        }

        public void setCourse_promote_end_time(String course_promote_end_time) {
            this.course_promote_end_time = course_promote_end_time;
        }

        public int getIs_promote() {
            return is_promote;
        }

        public void setIs_promote(int is_promote) {
            this.is_promote = is_promote;
        }

        public String getCourse_promote_info() {
            return course_promote_info;
        }

        public void setCourse_promote_info(String course_promote_info) {
            this.course_promote_info = course_promote_info;
        }

        public long getSurplus_seconds() {
            return surplus_seconds;
        }

        public void setSurplus_seconds(long surplus_seconds) {
            this.surplus_seconds = surplus_seconds;
        }

        public SubjectInfoBean getSubject_info() {
            return subject_info;
        }

        public void setSubject_info(SubjectInfoBean subject_info) {
            this.subject_info = subject_info;
        }

        public SeasonInfoBean getSeason_info() {
            return season_info;
        }

        public void setSeason_info(SeasonInfoBean season_info) {
            this.season_info = season_info;
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        /**
         * Returns the stored list itself, not a copy, so sorting or editing it in place changes
         * this bean.
         */
        public List<TeacherInfoBean> getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(List<TeacherInfoBean> teacher_info) {
            this.teacher_info = teacher_info;
        }

        public List<LessonInfoBean> getLesson_info() {
            return lesson_info;
        }

        public void setLesson_info(List<LessonInfoBean> lesson_info) {
            this.lesson_info = lesson_info;
        }

        /**
         * Field for field the same as GetBuyedCourseDetailResponse.DataBean.SubjectInfoBean, yet a
         * separate type, so a change to one model is not carried into the other.
         */
        public static class SubjectInfoBean {

            private int id;
            private String subject_name;
            private String subject_code;
            private int sort_index;
            private String subject_short_name;
            /**
             * Raw ints with no boolean view; a missing key reads as 0.
             */
            private int is_enable;
            private int is_delete;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            public String getSubject_code() {
                return subject_code;
            }

            public void setSubject_code(String subject_code) {
                this.subject_code = subject_code;
            }

            public int getSort_index() {
                return sort_index;
            }

            public void setSort_index(int sort_index) {
                this.sort_index = sort_index;
            }

            public String getSubject_short_name() {
                return subject_short_name;
            }

            public void setSubject_short_name(String subject_short_name) {
                this.subject_short_name = subject_short_name;
            }

            public int getIs_enable() {
                return is_enable;
            }

            public void setIs_enable(int is_enable) {
                this.is_enable = is_enable;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }
        }

        /**
         * Season record from season_info, a separate type from the one in the other response
         * model; its id is not checked against season_id.
         */
        public static class SeasonInfoBean {

            private int id;
            private String season_name;
            private String season_short_name;
            private String season_code;
            private int sort_index;
            private int is_enable;
            private int is_delete;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSeason_name() {
                return season_name;
            }

            public void setSeason_name(String season_name) {
                this.season_name = season_name;
            }

            public String getSeason_short_name() {
                return season_short_name;
            }

            public void setSeason_short_name(String season_short_name) {
                this.season_short_name = season_short_name;
            }

            public String getSeason_code() {
                return season_code;
            }

            public void setSeason_code(String season_code) {
                this.season_code = season_code;
            }

            public int getSort_index() {
                return sort_index;
            }

            public void setSort_index(int sort_index) {
                this.sort_index = sort_index;
            }

            public int getIs_enable() {
                return is_enable;
            }

            public void setIs_enable(int is_enable) {
                this.is_enable = is_enable;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }
        }

        /**
         * Order record from order_info. All four fields are ints, so a missing key reads as 0,
         * which a caller cannot tell from an explicit 0.
         */
        public static class OrderInfoBean {

            private int order_id;
            /**
             * Two independent ints; nothing here requires has_pay to imply has_buy or the reverse.
             */
            private int has_buy;
            private int has_pay;
            /**
             * An int with no constants in this class naming its values.
             */
            private int from_type;

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public int getHas_buy() {
                return has_buy;
            }

            public void setHas_buy(int has_buy) {
                this.has_buy = has_buy;
            }

            public int getHas_pay() {
                return has_pay;
            }

            public void setHas_pay(int has_pay) {
                this.has_pay = has_pay;
            }

            public int getFrom_type() {
                return from_type;
            }

            public void setFrom_type(int from_type) {
                this.from_type = from_type;
            }
        }

        /**
         * Teacher record from teacher_info, matching the other model's teacher record field for
         * field in a separate type; list order is whatever the reply supplies.
         */
        public static class TeacherInfoBean {

            private int id;
            private String teacher_name;
            /**
             * Kept as received; turning it into a full address, for example with
             * ApiProvider.getImageUrl, is left to the caller.
             */
            private String teacher_header_img;
            private String teacher_info_txt;
            private String teaching_style;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getTeacher_header_img() {
                return teacher_header_img;
            }

            public void setTeacher_header_img(String teacher_header_img) {
                this.teacher_header_img = teacher_header_img;
            }

            public String getTeacher_info_txt() {
                return teacher_info_txt;
            }

            public void setTeacher_info_txt(String teacher_info_txt) {
                this.teacher_info_txt = teacher_info_txt;
            }

            public String getTeaching_style() {
                return teaching_style;
            }

            public void setTeaching_style(String teaching_style) {
                this.teaching_style = teaching_style;
            }
        }

        /**
         * Lesson record from lesson_info; unlike the lesson record in GetBuyedCourseDetailResponse
         * it has no lesson_ware_count field.
         */
        public static class LessonInfoBean {

            private int id;
            private int course_id;
            private String lesson_name;
            private String lesson_info_txt;
            private String lesson_info_html;
            private String lesson_info_pic;
            private int lesson_status;
            /**
             * Stored but not applied, so the list keeps the reply's order until a caller sorts it.
             */
            private int sort_index;
            private String lesson_data;
            /**
             * An int here, unlike the course-level teacher_id String.
             */
            private int teacher_id;
            /**
             * Raw strings with no parsing here, so comparisons need a parser that matches the
             * reply's format.
             */
            private String lesson_start_time;
            private String lesson_end_time;
            /**
             * Untyped: when mapped by Gson it becomes whatever generic structure the JSON holds,
             * such as a map, list, Double or String, or null if absent.
             */
            private Object lesson;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public void setLesson_name(String lesson_name) {
                this.lesson_name = lesson_name;
            }

            public String getLesson_info_txt() {
                return lesson_info_txt;
            }

            public void setLesson_info_txt(String lesson_info_txt) {
                this.lesson_info_txt = lesson_info_txt;
            }

            public String getLesson_info_html() {
                return lesson_info_html;
            }

            public void setLesson_info_html(String lesson_info_html) {
                this.lesson_info_html = lesson_info_html;
            }

            public String getLesson_info_pic() {
                return lesson_info_pic;
            }

            public void setLesson_info_pic(String lesson_info_pic) {
                this.lesson_info_pic = lesson_info_pic;
            }

            public int getLesson_status() {
                return lesson_status;
            }

            public void setLesson_status(int lesson_status) {
                this.lesson_status = lesson_status;
            }

            public int getSort_index() {
                return sort_index;
            }

            public void setSort_index(int sort_index) {
                this.sort_index = sort_index;
            }

            public String getLesson_data() {
                return lesson_data;
            }

            public void setLesson_data(String lesson_data) {
                this.lesson_data = lesson_data;
            }

            public int getTeacher_id() {
                return teacher_id;
            }

            public void setTeacher_id(int teacher_id) {
                this.teacher_id = teacher_id;
            }

            public String getLesson_start_time() {
                return lesson_start_time;
            }

            public void setLesson_start_time(String lesson_start_time) {
                this.lesson_start_time = lesson_start_time;
            }

            public String getLesson_end_time() {
                return lesson_end_time;
            }

            public void setLesson_end_time(String lesson_end_time) {
                this.lesson_end_time = lesson_end_time;
            }

            /**
             * Returns the stored object as is; callers must test its runtime type before casting,
             * or the cast throws ClassCastException.
             */
            public Object getLesson() {
                return lesson;
            }

            /**
             * Accepts any object, so nothing here stops a value of an unexpected type from being
             * stored.
             */
            public void setLesson(Object lesson) {
                this.lesson = lesson;
            }
        }
    }
}
