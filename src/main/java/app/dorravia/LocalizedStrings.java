package app.dorravia;

/**
 * Localized tables, in per-language blocks (language index 0..10, see below).
 * Languages: 0 English, 1 Arabic, 2 Malay, 3 Indonesian, 4 Turkish, 5 French,
 * 6 Swahili, 7 Russian, 8 Bosnian, 9 Bengali, 10 Urdu (1 and 10 are right-to-left).
 * A table with N entries per language keeps entry k of language L at L * N + k.
 */
class LocalizedStrings {

    /** Prayer names, 6 per language: Fajr, Dhuhr, Asr, Maghrib, Isha, Tahajud (block 0 = preference keys). */
    static final String[] prayerNames = {
            // 0 English
            "Fajr", "Dhuhr", "Asr", "Magrib", "Isha", "Tahajud",
            // 1 Arabic
            "الفجر", "الظهر", "العصر", "المغرب", "العشاء", "التهجد",
            // 2 Malay
            "Subuh", "Zohor", "Asar", "Maghrib", "Isyak", "Tahajud",
            // 3 Indonesian
            "Subuh", "Zuhur", "Asar", "Magrib", "Isya", "Tahajud",
            // 4 Turkish
            "Sabah", "Öğle", "İkindi", "Akşam", "Yatsı", "Teheccüd",
            // 5 French
            "Fajr", "Dhohr", "Asr", "Maghreb", "Icha", "Tahajjud",
            // 6 Swahili
            "Alfajiri", "Adhuhuri", "Alasiri", "Magharibi", "Isha", "Tahajudi",
            // 7 Russian
            "Фаджр", "Зухр", "Аср", "Магриб", "Иша", "Тахаджуд",
            // 8 Bosnian
            "Sabah", "Podne", "Ikindija", "Akšam", "Jacija", "Tehedžud",
            // 9 Bengali
            "ফজর", "যোহর", "আসর", "মাগরিব", "এশা", "তাহাজ্জুদ",
            // 10 Urdu
            "فجر", "ظہر", "عصر", "مغرب", "عشاء", "تہجد",
    };

    /** Hijri month names, 12 per language: Muharram .. Dhul-Hijjah. */
    static final String[] hijriMonthNames = {
            // 0 English
            "Muharram", "Safar", "Rabi-Al-Awwal", "Rabi-Al-Akhir", "Jamad-Al-Awwal", "Jamad-Al-Akhir",
            "Rajab", "Shahban", "Ramadhan", "Shawwal", "Dul-Qaida", "Dul-Hijjah",
            // 1 Arabic
            "محرم", "صفر", "ربيع الأول", "ربيع الآخر", "جمادى الأولى", "جمادى الآخرة", "رجب", "شعبان",
            "رمضان", "شوال", "ذو القعدة", "ذو الحجة",
            // 2 Malay
            "Muharam", "Safar", "Rabiulawal", "Rabiulakhir", "Jamadilawal", "Jamadilakhir", "Rejab",
            "Syaaban", "Ramadan", "Syawal", "Zulkaedah", "Zulhijah",
            // 3 Indonesian
            "Muharam", "Safar", "Rabiulawal", "Rabiulakhir", "Jumadilawal", "Jumadilakhir", "Rajab",
            "Syakban", "Ramadan", "Syawal", "Zulkaidah", "Zulhijah",
            // 4 Turkish
            "Muharrem", "Safer", "Rebiülevvel", "Rebiülahir", "Cemaziyelevvel", "Cemaziyelahir", "Recep",
            "Şaban", "Ramazan", "Şevval", "Zilkade", "Zilhicce",
            // 5 French
            "Mouharram", "Safar", "Rabia al-awal", "Rabia ath-thani", "Joumada al-oula", "Joumada ath-thania",
            "Rajab", "Chaabane", "Ramadan", "Chawwal", "Dhou al-qi'da", "Dhou al-hijja",
            // 6 Swahili
            "Muharram", "Safar", "Rabiul Awwal", "Rabiul Akhir", "Jumadal Ula", "Jumadal Akhira", "Rajab",
            "Shaabani", "Ramadhani", "Shawwal", "Dhul Qaada", "Dhul Hijja",
            // 7 Russian
            "Мухаррам", "Сафар", "Раби аль-авваль", "Раби ас-сани", "Джумада аль-уля", "Джумада ас-сани",
            "Раджаб", "Шабан", "Рамадан", "Шавваль", "Зуль-када", "Зуль-хиджа",
            // 8 Bosnian
            "Muharrem", "Safer", "Rebiul-evvel", "Rebiul-ahir", "Džumadel-ula", "Džumadel-uhra", "Redžeb",
            "Šaban", "Ramazan", "Ševval", "Zul-ka'de", "Zul-hidždže",
            // 9 Bengali
            "মহররম", "সফর", "রবিউল আউয়াল", "রবিউস সানি", "জমাদিউল আউয়াল", "জমাদিউস সানি", "রজব", "শাবান",
            "রমজান", "শাওয়াল", "জিলকদ", "জিলহজ",
            // 10 Urdu
            "محرم", "صفر", "ربیع الاول", "ربیع الثانی", "جمادی الاول", "جمادی الثانی", "رجب", "شعبان",
            "رمضان", "شوال", "ذوالقعدہ", "ذوالحجہ",
    };

    /** Gregorian month names, 12 per language: January .. December. */
    static final String[] gregorianMonthNames = {
            // 0 English
            "January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
            "November", "December",
            // 1 Arabic
            "يناير", "فبراير", "مارس", "أبريل", "مايو", "يونيو", "يوليو", "أغسطس", "سبتمبر", "أكتوبر",
            "نوفمبر", "ديسمبر",
            // 2 Malay
            "Januari", "Februari", "Mac", "April", "Mei", "Jun", "Julai", "Ogos", "September", "Oktober",
            "November", "Disember",
            // 3 Indonesian
            "Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober",
            "November", "Desember",
            // 4 Turkish
            "Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz", "Ağustos", "Eylül", "Ekim",
            "Kasım", "Aralık",
            // 5 French
            "Janvier", "Février", "Mars", "Avril", "Mai", "Juin", "Juillet", "Août", "Septembre", "Octobre",
            "Novembre", "Décembre",
            // 6 Swahili
            "Januari", "Februari", "Machi", "Aprili", "Mei", "Juni", "Julai", "Agosti", "Septemba", "Oktoba",
            "Novemba", "Desemba",
            // 7 Russian
            "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь", "Июль", "Август", "Сентябрь", "Октябрь",
            "Ноябрь", "Декабрь",
            // 8 Bosnian
            "Januar", "Februar", "Mart", "April", "Maj", "Juni", "Juli", "August", "Septembar", "Oktobar",
            "Novembar", "Decembar",
            // 9 Bengali
            "জানুয়ারি", "ফেব্রুয়ারি", "মার্চ", "এপ্রিল", "মে", "জুন", "জুলাই", "আগস্ট", "সেপ্টেম্বর",
            "অক্টোবর", "নভেম্বর", "ডিসেম্বর",
            // 10 Urdu
            "جنوری", "فروری", "مارچ", "اپریل", "مئی", "جون", "جولائی", "اگست", "ستمبر", "اکتوبر", "نومبر",
            "دسمبر",
    };

    /** Day intervals, 9 per language: Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha, Night, Tahajud, Fajr (next day). */
    static final String[] prayerStatus = {
            // 0 English
            "Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha", "Night", "Tahajud", "Fajr",
            // 1 Arabic
            "الفجر", "الشروق", "الظهر", "العصر", "المغرب", "العشاء", "الليل", "التهجد", "الفجر",
            // 2 Malay
            "Subuh", "Syuruk", "Zohor", "Asar", "Maghrib", "Isyak", "Malam", "Tahajud", "Subuh",
            // 3 Indonesian
            "Subuh", "Terbit", "Zuhur", "Asar", "Magrib", "Isya", "Malam", "Tahajud", "Subuh",
            // 4 Turkish
            "Sabah", "Güneş doğuşu", "Öğle", "İkindi", "Akşam", "Yatsı", "Gece", "Teheccüd", "Sabah",
            // 5 French
            "Fajr", "Lever du soleil", "Dhohr", "Asr", "Maghreb", "Icha", "Nuit", "Tahajjud", "Fajr",
            // 6 Swahili
            "Alfajiri", "Macheo", "Adhuhuri", "Alasiri", "Magharibi", "Isha", "Usiku", "Tahajudi", "Alfajiri",
            // 7 Russian
            "Фаджр", "Восход", "Зухр", "Аср", "Магриб", "Иша", "Ночь", "Тахаджуд", "Фаджр",
            // 8 Bosnian
            "Sabah", "Izlazak sunca", "Podne", "Ikindija", "Akšam", "Jacija", "Noć", "Tehedžud", "Sabah",
            // 9 Bengali
            "ফজর", "সূর্যোদয়", "যোহর", "আসর", "মাগরিব", "এশা", "রাত", "তাহাজ্জুদ", "ফজর",
            // 10 Urdu
            "فجر", "طلوع آفتاب", "ظہر", "عصر", "مغرب", "عشاء", "رات", "تہجد", "فجر",
    };

    /** Word after a prayerStatus entry (before it for 1 and 10), 1 per language: "time". */
    static final String[] prayerLabels = {
            // 0 English
            "time",
            // 1 Arabic
            "وقت",
            // 2 Malay
            "sekarang",
            // 3 Indonesian
            "sekarang",
            // 4 Turkish
            "vakti",
            // 5 French
            "en cours",
            // 6 Swahili
            "sasa",
            // 7 Russian
            "сейчас",
            // 8 Bosnian
            "vakat",
            // 9 Bengali
            "সময়",
            // 10 Urdu
            "وقت",
    };

    /** Call to prayer, 1 per language: "Azan" (after the prayer name, before it for 1 and 10). */
    static final String[] azanLabels = {
            // 0 English
            "Azan",
            // 1 Arabic
            "أذان",
            // 2 Malay
            "Azan",
            // 3 Indonesian
            "Azan",
            // 4 Turkish
            "Ezanı",
            // 5 French
            "Adhan",
            // 6 Swahili
            "Adhana",
            // 7 Russian
            "Азан",
            // 8 Bosnian
            "ezan",
            // 9 Bengali
            "আজান",
            // 10 Urdu
            "اذان",
    };

    /** Prayer-time notification text, 1 per language. */
    static final String[] notifyTexts = {
            // 0 English
            "It is time to pray",
            // 1 Arabic
            "حان وقت الصلاة",
            // 2 Malay
            "Telah masuk waktu solat",
            // 3 Indonesian
            "Sudah masuk waktu salat",
            // 4 Turkish
            "Namaz vakti geldi",
            // 5 French
            "C'est l'heure de la prière",
            // 6 Swahili
            "Ni wakati wa kuswali",
            // 7 Russian
            "Настало время молитвы",
            // 8 Bosnian
            "Nastupilo je vrijeme namaza",
            // 9 Bengali
            "নামাজের সময় হয়েছে",
            // 10 Urdu
            "نماز کا وقت ہو گیا ہے",
    };

    /** Language list rows, 11 entries: each language's own name, in language-index order. */
    static final String[] languageNames = {
            // 0 English
            "English",
            // 1 Arabic
            "العربية",
            // 2 Malay
            "Bahasa Melayu",
            // 3 Indonesian
            "Bahasa Indonesia",
            // 4 Turkish
            "Türkçe",
            // 5 French
            "Français",
            // 6 Swahili
            "Kiswahili",
            // 7 Russian
            "Русский",
            // 8 Bosnian
            "Bosanski",
            // 9 Bengali
            "বাংলা",
            // 10 Urdu
            "اردو",
    };

    /** Title "Language", 1 per language. */
    static final String[] languageTitles = {
            // 0 English
            "Language",
            // 1 Arabic
            "اللغة",
            // 2 Malay
            "Bahasa",
            // 3 Indonesian
            "Bahasa",
            // 4 Turkish
            "Dil",
            // 5 French
            "Langue",
            // 6 Swahili
            "Lugha",
            // 7 Russian
            "Язык",
            // 8 Bosnian
            "Jezik",
            // 9 Bengali
            "ভাষা",
            // 10 Urdu
            "زبان",
    };

    /** Title "Day", 1 per language. */
    static final String[] dayTitles = {
            // 0 English
            "Day",
            // 1 Arabic
            "اليوم",
            // 2 Malay
            "Hari",
            // 3 Indonesian
            "Hari",
            // 4 Turkish
            "Gün",
            // 5 French
            "Jour",
            // 6 Swahili
            "Siku",
            // 7 Russian
            "День",
            // 8 Bosnian
            "Dan",
            // 9 Bengali
            "দিন",
            // 10 Urdu
            "دن",
    };

    /** Title "Month", 1 per language. */
    static final String[] monthTitles = {
            // 0 English
            "Month",
            // 1 Arabic
            "الشهر",
            // 2 Malay
            "Bulan",
            // 3 Indonesian
            "Bulan",
            // 4 Turkish
            "Ay",
            // 5 French
            "Mois",
            // 6 Swahili
            "Mwezi",
            // 7 Russian
            "Месяц",
            // 8 Bosnian
            "Mjesec",
            // 9 Bengali
            "মাস",
            // 10 Urdu
            "مہینہ",
    };

    /** Title "Year", 1 per language. */
    static final String[] yearTitles = {
            // 0 English
            "Year",
            // 1 Arabic
            "السنة",
            // 2 Malay
            "Tahun",
            // 3 Indonesian
            "Tahun",
            // 4 Turkish
            "Yıl",
            // 5 French
            "Année",
            // 6 Swahili
            "Mwaka",
            // 7 Russian
            "Год",
            // 8 Bosnian
            "Godina",
            // 9 Bengali
            "বছর",
            // 10 Urdu
            "سال",
    };

    /** Title "Calculation method", 1 per language. */
    static final String[] methodTitles = {
            // 0 English
            "Calculation method",
            // 1 Arabic
            "طريقة الحساب",
            // 2 Malay
            "Kaedah pengiraan",
            // 3 Indonesian
            "Metode perhitungan",
            // 4 Turkish
            "Hesaplama yöntemi",
            // 5 French
            "Méthode de calcul",
            // 6 Swahili
            "Njia ya kukokotoa",
            // 7 Russian
            "Метод расчёта",
            // 8 Bosnian
            "Metoda računanja",
            // 9 Bengali
            "হিসাব পদ্ধতি",
            // 10 Urdu
            "حساب کا طریقہ",
    };

    /** Calculation methods, 15 per language, 0 Muslim World League .. 14 Dubai (see the English block). */
    static final String[] methodNames = {
            // 0 English
            "Muslim World League", "Islamic Sciences, Karachi", "ISNA (North America)",
            "Egyptian Survey Authority", "Umm al-Qura, Makkah", "Gulf Region", "Kuwait", "Qatar",
            "Geophysics, Tehran", "Shia Ithna Ashari (Qum)", "UOIF (France)", "South-East Asia (JAKIM)",
            "Diyanet (Turkey)", "Muslims of Russia", "Dubai",
            // 1 Arabic
            "رابطة العالم الإسلامي", "العلوم الإسلامية، كراتشي", "أمريكا الشمالية (ISNA)",
            "الهيئة المصرية للمساحة", "أم القرى، مكة المكرمة", "منطقة الخليج", "الكويت", "قطر",
            "معهد الجيوفيزياء، طهران", "الشيعة الإثنا عشرية (قم)", "اتحاد المنظمات الإسلامية بفرنسا",
            "جنوب شرق آسيا (JAKIM)", "ديانت (تركيا)", "مسلمو روسيا", "دبي",
            // 2 Malay
            "Liga Muslim Sedunia", "Sains Islam, Karachi", "ISNA (Amerika Utara)", "Badan Ukur Mesir",
            "Umm al-Qura, Makkah", "Rantau Teluk", "Kuwait", "Qatar", "Institut Geofizik, Tehran",
            "Syiah Ithna Asyari (Qum)", "UOIF (Perancis)", "Asia Tenggara (JAKIM)", "Diyanet (Turki)",
            "Muslim Rusia", "Dubai",
            // 3 Indonesian
            "Liga Muslim Dunia", "Ilmu Islam, Karachi", "ISNA (Amerika Utara)", "Otoritas Survei Mesir",
            "Umm al-Qura, Mekah", "Kawasan Teluk", "Kuwait", "Qatar", "Institut Geofisika, Teheran",
            "Syiah Itsna Asyariyah (Qom)", "UOIF (Prancis)", "Asia Tenggara (Kemenag)", "Diyanet (Turki)",
            "Muslim Rusia", "Dubai",
            // 4 Turkish
            "Müslüman Dünya Birliği", "İslami İlimler, Karaçi", "ISNA (Kuzey Amerika)", "Mısır Ölçme Kurumu",
            "Ümmü'l-Kura, Mekke", "Körfez Bölgesi", "Kuveyt", "Katar", "Jeofizik Enstitüsü, Tahran",
            "Şii İsnaaşeriyye (Kum)", "UOIF (Fransa)", "Güneydoğu Asya (JAKIM)", "Diyanet (Türkiye)",
            "Rusya Müslümanları", "Dubai",
            // 5 French
            "Ligue islamique mondiale", "Sciences islamiques, Karachi", "ISNA (Amérique du Nord)",
            "Autorité égyptienne", "Umm al-Qura, La Mecque", "Région du Golfe", "Koweït", "Qatar",
            "Géophysique, Téhéran", "Chiites duodécimains (Qom)", "UOIF (France)", "Asie du Sud-Est (JAKIM)",
            "Diyanet (Turquie)", "Musulmans de Russie", "Dubaï",
            // 6 Swahili
            "Jumuiya ya Waislamu Duniani", "Sayansi za Kiislamu, Karachi", "ISNA (Amerika Kaskazini)",
            "Mamlaka ya Upimaji ya Misri", "Umm al-Qura, Makka", "Eneo la Ghuba", "Kuwait", "Qatar",
            "Jiofizikia, Tehran", "Shia Ithna Ashari (Qum)", "UOIF (Ufaransa)",
            "Asia Kusini-Mashariki (JAKIM)", "Diyanet (Uturuki)", "Waislamu wa Urusi", "Dubai",
            // 7 Russian
            "Всемирная исламская лига", "Исламские науки, Карачи", "ISNA (Северная Америка)",
            "Египетское управление", "Умм аль-Кура, Мекка", "Регион Залива", "Кувейт", "Катар",
            "Институт геофизики, Тегеран", "Шииты-джафариты (Кум)", "UOIF (Франция)",
            "Юго-Восточная Азия (JAKIM)", "Диянет (Турция)", "ДУМ России", "Дубай",
            // 8 Bosnian
            "Svjetska islamska liga", "Islamske nauke, Karači", "ISNA (Sjeverna Amerika)",
            "Egipatski geodetski zavod", "Ummul-Kura, Mekka", "Zaljevska regija", "Kuvajt", "Katar",
            "Institut za geofiziku, Teheran", "Šiije isnaašerije (Kum)", "UOIF (Francuska)",
            "Jugoistočna Azija (JAKIM)", "Dijanet (Turska)", "Muslimani Rusije", "Dubai",
            // 9 Bengali
            "মুসলিম ওয়ার্ল্ড লীগ", "ইসলামি বিজ্ঞান, করাচি", "ISNA (উত্তর আমেরিকা)", "মিশরীয় জরিপ কর্তৃপক্ষ",
            "উম্মুল কুরা, মক্কা", "উপসাগরীয় অঞ্চল", "কুয়েত", "কাতার", "ভূপদার্থবিদ্যা ইনস্টিটিউট, তেহরান",
            "শিয়া ইসনা আশারি (কুম)", "UOIF (ফ্রান্স)", "দক্ষিণ-পূর্ব এশিয়া (JAKIM)", "দিয়ানেত (তুরস্ক)",
            "রাশিয়ার মুসলিম", "দুবাই",
            // 10 Urdu
            "مسلم ورلڈ لیگ", "علوم اسلامیہ، کراچی", "اسنا (شمالی امریکہ)", "مصری سروے اتھارٹی",
            "ام القریٰ، مکہ", "خلیجی خطہ", "کویت", "قطر", "جیو فزکس، تہران", "شیعہ اثنا عشری (قم)",
            "UOIF (فرانس)", "جنوب مشرقی ایشیا (JAKIM)", "دیانت (ترکی)", "روس کے مسلمان", "دبئی",
    };

    /** Label "Adjust (minutes)", 1 per language. */
    static final String[] adjustmentLabels = {
            // 0 English
            "Adjust (minutes)",
            // 1 Arabic
            "تعديل (دقائق)",
            // 2 Malay
            "Laraskan (minit)",
            // 3 Indonesian
            "Sesuaikan (menit)",
            // 4 Turkish
            "Ayarla (dakika)",
            // 5 French
            "Ajuster (minutes)",
            // 6 Swahili
            "Rekebisha (dakika)",
            // 7 Russian
            "Поправка (минуты)",
            // 8 Bosnian
            "Podesi (minute)",
            // 9 Bengali
            "সমন্বয় (মিনিট)",
            // 10 Urdu
            "ترمیم (منٹ)",
    };

    /** Label "Azan sound", 1 per language. */
    static final String[] soundLabels = {
            // 0 English
            "Azan sound",
            // 1 Arabic
            "صوت الأذان",
            // 2 Malay
            "Bunyi azan",
            // 3 Indonesian
            "Suara azan",
            // 4 Turkish
            "Ezan sesi",
            // 5 French
            "Son de l'adhan",
            // 6 Swahili
            "Sauti ya adhana",
            // 7 Russian
            "Звук азана",
            // 8 Bosnian
            "Zvuk ezana",
            // 9 Bengali
            "আজানের শব্দ",
            // 10 Urdu
            "اذان کی آواز",
    };

    /** Azan sound choices, 13 per language, 0 Qitami .. 12 custom file (see the English block). */
    static final String[] soundNames = {
            // 0 English
            "Qitami", "Azan 21", "Algeria", "Alarm tone", "Pakistan", "Mustafa", "Madinah", "Makkah",
            "Al-Husari", "Malaysia", "Fajr azan", "Al-Aqsa", "Custom file",
            // 1 Arabic
            "القطامي", "أذان 21", "الجزائر", "نغمة المنبه", "باكستان", "مصطفى", "المدينة", "مكة", "الحصري",
            "ماليزيا", "أذان الفجر", "الأقصى", "ملف مخصص",
            // 2 Malay
            "Qitami", "Azan 21", "Algeria", "Nada penggera", "Pakistan", "Mustafa", "Madinah", "Makkah",
            "Al-Husari", "Malaysia", "Azan Subuh", "Al-Aqsa", "Fail sendiri",
            // 3 Indonesian
            "Qitami", "Azan 21", "Aljazair", "Nada alarm", "Pakistan", "Mustafa", "Madinah", "Mekah",
            "Al-Husari", "Malaysia", "Azan Subuh", "Al-Aqsa", "Berkas sendiri",
            // 4 Turkish
            "Kıtami", "Ezan 21", "Cezayir", "Alarm sesi", "Pakistan", "Mustafa", "Medine", "Mekke",
            "El-Husari", "Malezya", "Sabah ezanı", "Mescid-i Aksa", "Özel dosya",
            // 5 French
            "Qitami", "Adhan 21", "Algérie", "Sonnerie d'alarme", "Pakistan", "Moustafa", "Médine",
            "La Mecque", "Al-Husari", "Malaisie", "Adhan du Fajr", "Al-Aqsa", "Fichier personnel",
            // 6 Swahili
            "Qitami", "Adhana 21", "Aljeria", "Mlio wa kengele", "Pakistani", "Mustafa", "Madina", "Makka",
            "Al-Husari", "Malaysia", "Adhana ya Alfajiri", "Al-Aqsa", "Faili yako",
            // 7 Russian
            "Катами", "Азан 21", "Алжир", "Звук будильника", "Пакистан", "Мустафа", "Медина", "Мекка",
            "Аль-Хусари", "Малайзия", "Азан Фаджр", "Аль-Акса", "Свой файл",
            // 8 Bosnian
            "Kitami", "Ezan 21", "Alžir", "Zvuk alarma", "Pakistan", "Mustafa", "Medina", "Mekka",
            "El-Husari", "Malezija", "Sabahski ezan", "El-Aksa", "Vlastita datoteka",
            // 9 Bengali
            "কাতামি", "আজান ২১", "আলজেরিয়া", "অ্যালার্ম টোন", "পাকিস্তান", "মুস্তফা", "মদিনা", "মক্কা",
            "আল-হুসারি", "মালয়েশিয়া", "ফজরের আজান", "আল-আকসা", "নিজস্ব ফাইল",
            // 10 Urdu
            "قطامی", "اذان 21", "الجزائر", "الارم ٹون", "پاکستان", "مصطفیٰ", "مدینہ", "مکہ", "الحصری",
            "ملائیشیا", "اذانِ فجر", "الاقصیٰ", "اپنی فائل",
    };

    /** UI words, 6 per language: Settings, Location, Method, Share, Save, Close. */
    static final String[] languageLabels = {
            // 0 English
            "Settings", "Location", "Method", "Share", "Save", "Close",
            // 1 Arabic
            "الإعدادات", "الموقع", "الطريقة", "مشاركة", "حفظ", "إغلاق",
            // 2 Malay
            "Tetapan", "Lokasi", "Kaedah", "Kongsi", "Simpan", "Tutup",
            // 3 Indonesian
            "Pengaturan", "Lokasi", "Metode", "Bagikan", "Simpan", "Tutup",
            // 4 Turkish
            "Ayarlar", "Konum", "Yöntem", "Paylaş", "Kaydet", "Kapat",
            // 5 French
            "Paramètres", "Position", "Méthode", "Partager", "Enregistrer", "Fermer",
            // 6 Swahili
            "Mipangilio", "Mahali", "Njia", "Shiriki", "Hifadhi", "Funga",
            // 7 Russian
            "Настройки", "Местоположение", "Метод", "Поделиться", "Сохранить", "Закрыть",
            // 8 Bosnian
            "Postavke", "Lokacija", "Metoda", "Podijeli", "Sačuvaj", "Zatvori",
            // 9 Bengali
            "সেটিংস", "অবস্থান", "পদ্ধতি", "শেয়ার", "সংরক্ষণ", "বন্ধ",
            // 10 Urdu
            "ترتیبات", "مقام", "طریقہ", "شیئر", "محفوظ کریں", "بند کریں",
    };

    /** Location-request popup text, 1 per language. */
    static final String[] restPopupTexts = {
            // 0 English
            "Find your location for prayer times and nearby masjids?",
            // 1 Arabic
            "تحديد موقعك لمعرفة أوقات الصلاة والمساجد القريبة؟",
            // 2 Malay
            "Cari lokasi anda untuk waktu solat dan masjid berdekatan?",
            // 3 Indonesian
            "Temukan lokasi Anda untuk jadwal salat dan masjid terdekat?",
            // 4 Turkish
            "Namaz vakitleri ve yakındaki camiler için konumunuz bulunsun mu?",
            // 5 French
            "Trouver votre position pour les horaires de prière et les mosquées proches ?",
            // 6 Swahili
            "Tafuta mahali ulipo kwa nyakati za swala na misikiti iliyo karibu?",
            // 7 Russian
            "Определить ваше местоположение для времени намаза и ближайших мечетей?",
            // 8 Bosnian
            "Pronaći vašu lokaciju za vrijeme namaza i obližnje džamije?",
            // 9 Bengali
            "নামাজের সময় ও কাছের মসজিদ জানতে আপনার অবস্থান খুঁজবেন?",
            // 10 Urdu
            "نماز کے اوقات اور قریبی مساجد کے لیے آپ کا مقام معلوم کریں؟",
    };

    /** Update notice text, 1 per language. */
    static final String[] popupTexts = {
            // 0 English
            "A new version is available. Update now?",
            // 1 Arabic
            "يتوفر إصدار جديد. هل تريد التحديث الآن؟",
            // 2 Malay
            "Versi baharu tersedia. Kemas kini sekarang?",
            // 3 Indonesian
            "Versi baru tersedia. Perbarui sekarang?",
            // 4 Turkish
            "Yeni bir sürüm mevcut. Şimdi güncellensin mi?",
            // 5 French
            "Une nouvelle version est disponible. Mettre à jour ?",
            // 6 Swahili
            "Toleo jipya linapatikana. Sasisha sasa?",
            // 7 Russian
            "Доступна новая версия. Обновить сейчас?",
            // 8 Bosnian
            "Dostupna je nova verzija. Ažurirati sada?",
            // 9 Bengali
            "নতুন সংস্করণ এসেছে। এখনই আপডেট করবেন?",
            // 10 Urdu
            "نیا ورژن دستیاب ہے۔ ابھی اپ ڈیٹ کریں؟",
    };

    /** Title "Update available", 1 per language. */
    static final String[] updateTitles = {
            // 0 English
            "Update available",
            // 1 Arabic
            "يتوفر تحديث",
            // 2 Malay
            "Kemas kini tersedia",
            // 3 Indonesian
            "Pembaruan tersedia",
            // 4 Turkish
            "Güncelleme mevcut",
            // 5 French
            "Mise à jour disponible",
            // 6 Swahili
            "Sasisho linapatikana",
            // 7 Russian
            "Доступно обновление",
            // 8 Bosnian
            "Dostupno ažuriranje",
            // 9 Bengali
            "আপডেট উপলব্ধ",
            // 10 Urdu
            "اپ ڈیٹ دستیاب ہے",
    };

    /** Short label for the Arab-nations calendar region, 1 per language. */
    static final String[] arabRegionLabels = {
            // 0 English
            "ARB",
            // 1 Arabic
            "العرب",
            // 2 Malay
            "Arab",
            // 3 Indonesian
            "Arab",
            // 4 Turkish
            "Arap",
            // 5 French
            "Arabes",
            // 6 Swahili
            "Waarabu",
            // 7 Russian
            "Арабы",
            // 8 Bosnian
            "Arapi",
            // 9 Bengali
            "আরব",
            // 10 Urdu
            "عرب",
    };

    /** Short label for the India-and-other-countries calendar region, 1 per language. */
    static final String[] otherRegionLabels = {
            // 0 English
            "IND",
            // 1 Arabic
            "الهند",
            // 2 Malay
            "India",
            // 3 Indonesian
            "India",
            // 4 Turkish
            "Hindistan",
            // 5 French
            "Inde",
            // 6 Swahili
            "India",
            // 7 Russian
            "Индия",
            // 8 Bosnian
            "Indija",
            // 9 Bengali
            "ভারত",
            // 10 Urdu
            "ہندوستان",
    };

    /** Heading "Calendar regions" of the region help popup, 1 per language. */
    static final String[] mapLabels = {
            // 0 English
            "Calendar regions",
            // 1 Arabic
            "مناطق التقويم",
            // 2 Malay
            "Wilayah kalendar",
            // 3 Indonesian
            "Wilayah kalender",
            // 4 Turkish
            "Takvim bölgeleri",
            // 5 French
            "Régions du calendrier",
            // 6 Swahili
            "Maeneo ya kalenda",
            // 7 Russian
            "Регионы календаря",
            // 8 Bosnian
            "Regije kalendara",
            // 9 Bengali
            "ক্যালেন্ডার অঞ্চল",
            // 10 Urdu
            "کیلنڈر کے علاقے",
    };

    /** Ticker tips, 4 per language: widget, azan alarms, Sadaqa, share. */
    static final String[] adStrings = {
            // 0 English
            "Add the Hijri date widget to your home screen",
            "Set azan alarms in Prayer Times",
            "Support us in Sadaqa",
            "Share the app with friends",
            // 1 Arabic
            "أضف أداة التاريخ الهجري إلى شاشتك الرئيسية",
            "اضبط منبه الأذان في أوقات الصلاة",
            "ادعمنا في الصدقة",
            "شارك التطبيق مع أصدقائك",
            // 2 Malay
            "Tambah widget tarikh Hijrah ke skrin utama",
            "Tetapkan penggera azan di Waktu Solat",
            "Sokong kami di Sedekah",
            "Kongsi aplikasi dengan rakan",
            // 3 Indonesian
            "Tambahkan widget tanggal Hijriah ke layar utama",
            "Atur alarm azan di Jadwal Salat",
            "Dukung kami di Sedekah",
            "Bagikan aplikasi ke teman",
            // 4 Turkish
            "Hicri tarih widget'ını ana ekrana ekleyin",
            "Namaz Vakitleri'nde ezan alarmı kurun",
            "Sadaka bölümünde bizi destekleyin",
            "Uygulamayı arkadaşlarınızla paylaşın",
            // 5 French
            "Ajoutez le widget de date hégirienne à l'écran d'accueil",
            "Réglez les alarmes d'adhan dans Horaires de prière",
            "Soutenez-nous dans Sadaqa",
            "Partagez l'application avec vos amis",
            // 6 Swahili
            "Ongeza wijeti ya tarehe ya Hijria kwenye skrini kuu",
            "Weka kengele za adhana kwenye Nyakati za Swala",
            "Tuunge mkono kwenye Sadaka",
            "Shiriki programu na marafiki",
            // 7 Russian
            "Добавьте виджет даты по хиджре на главный экран",
            "Настройте азан-будильник в «Времени намаза»",
            "Поддержите нас в разделе «Садака»",
            "Поделитесь приложением с друзьями",
            // 8 Bosnian
            "Dodajte widget hidžretskog datuma na početni ekran",
            "Podesite alarme za ezan u Vaktiji",
            "Podržite nas u Sadaki",
            "Podijelite aplikaciju s prijateljima",
            // 9 Bengali
            "হোম স্ক্রিনে হিজরি তারিখের উইজেট যোগ করুন",
            "নামাজের সময়ে আজানের অ্যালার্ম সেট করুন",
            "সাদাকায় আমাদের সহায়তা করুন",
            "বন্ধুদের সাথে অ্যাপটি শেয়ার করুন",
            // 10 Urdu
            "ہجری تاریخ کا ویجیٹ ہوم اسکرین پر لگائیں", "نماز کے اوقات میں اذان کا الارم لگائیں",
            "صدقہ میں ہماری مدد کریں", "ایپ دوستوں کے ساتھ شیئر کریں",
    };

    /** Word after a like count ("+12 loves"), 1 per language. */
    static final String[] lovesLabel = {
            // 0 English
            "loves",
            // 1 Arabic
            "إعجاب",
            // 2 Malay
            "suka",
            // 3 Indonesian
            "suka",
            // 4 Turkish
            "beğeni",
            // 5 French
            "j'aime",
            // 6 Swahili
            "wamependa",
            // 7 Russian
            "лайков",
            // 8 Bosnian
            "sviđanja",
            // 9 Bengali
            "লাইক",
            // 10 Urdu
            "پسند",
    };

    /** Hint "Country:", 1 per language. */
    static final String[] countryHints = {
            // 0 English
            "Country:",
            // 1 Arabic
            "الدولة:",
            // 2 Malay
            "Negara:",
            // 3 Indonesian
            "Negara:",
            // 4 Turkish
            "Ülke:",
            // 5 French
            "Pays :",
            // 6 Swahili
            "Nchi:",
            // 7 Russian
            "Страна:",
            // 8 Bosnian
            "Država:",
            // 9 Bengali
            "দেশ:",
            // 10 Urdu
            "ملک:",
    };

    /** Ramadhan texts, 22 entries: 11 titles, then 11 prefixes followed by " " + day (one per language each). */
    static final String[] ramadhanTexts = {
            // Titles, one per language
            // 0 English
            "Ramadhan Kareem",
            // 1 Arabic
            "رمضان كريم",
            // 2 Malay
            "Salam Ramadan",
            // 3 Indonesian
            "Marhaban ya Ramadan",
            // 4 Turkish
            "Hayırlı Ramazanlar",
            // 5 French
            "Ramadan Moubarak",
            // 6 Swahili
            "Ramadhani Karim",
            // 7 Russian
            "Рамадан Карим",
            // 8 Bosnian
            "Ramazan mubarek olsun",
            // 9 Bengali
            "রমজান মোবারক",
            // 10 Urdu
            "رمضان مبارک",
            // Prefixes, one per language, followed by " " + day number
            // 0 English
            "Night prayer, Ramadhan",
            // 1 Arabic
            "قيام الليل، رمضان",
            // 2 Malay
            "Qiamullail, Ramadan",
            // 3 Indonesian
            "Salat malam, Ramadan",
            // 4 Turkish
            "Gece namazı, Ramazan",
            // 5 French
            "Prière de nuit, Ramadan",
            // 6 Swahili
            "Swala ya usiku, Ramadhani",
            // 7 Russian
            "Ночная молитва, Рамадан",
            // 8 Bosnian
            "Noćni namaz, Ramazan",
            // 9 Bengali
            "রাতের নামাজ, রমজান",
            // 10 Urdu
            "قیام اللیل، رمضان",
    };

    /** Ramadhan night notes, 4 per language (nights 11, 16, 21, 26), each "Title:\nText". */
    static final String[] ramadhanNightEvents = {
            // 0 English
            "Second ten days:\nThe days of forgiveness begin.",
            "Eve of Badr:\nTomorrow recalls the victory of Badr.",
            "Last ten nights:\nSeek Laylat al-Qadr in the odd nights.",
            "Night of the 27th:\nTonight may be Laylat al-Qadr.",
            // 1 Arabic
            "العشر الأوسط:\nبدأت أيام المغفرة.",
            "ليلة بدر:\nغدًا ذكرى غزوة بدر الكبرى.",
            "العشر الأواخر:\nالتمسوا ليلة القدر في الليالي الوتر.",
            "ليلة السابع والعشرين:\nلعلها ليلة القدر، فأكثروا الدعاء.",
            // 2 Malay
            "Sepuluh kedua:\nHari-hari keampunan bermula.",
            "Malam Badar:\nEsok memperingati kemenangan Badar.",
            "Sepuluh malam terakhir:\nCarilah Lailatulqadar pada malam ganjil.",
            "Malam ke-27:\nMalam ini mungkin Lailatulqadar.",
            // 3 Indonesian
            "Sepuluh hari kedua:\nHari-hari ampunan dimulai.",
            "Malam Badar:\nBesok memperingati kemenangan Badar.",
            "Sepuluh malam terakhir:\nCarilah Lailatul Qadar di malam ganjil.",
            "Malam ke-27:\nMalam ini bisa jadi Lailatul Qadar.",
            // 4 Turkish
            "İkinci on gün:\nMağfiret günleri başlıyor.",
            "Bedir arifesi:\nYarın Bedir zaferi anılır.",
            "Son on gece:\nKadir Gecesi'ni tek gecelerde arayın.",
            "27. gece:\nBu gece Kadir Gecesi olabilir.",
            // 5 French
            "Deuxième décade:\nLes jours du pardon commencent.",
            "Veille de Badr:\nDemain, on se souvient de la victoire de Badr.",
            "Dix dernières nuits:\nCherchez Laylat al-Qadr les nuits impaires.",
            "Nuit du 27:\nCette nuit peut être Laylat al-Qadr.",
            // 6 Swahili
            "Kumi la pili:\nSiku za maghfira zinaanza.",
            "Usiku wa Badr:\nKesho tunakumbuka ushindi wa Badr.",
            "Kumi la mwisho:\nTafuteni Laylatul Qadr katika usiku wa witiri.",
            "Usiku wa 27:\nHuenda usiku huu ni Laylatul Qadr.",
            // 7 Russian
            "Вторая декада:\nНачинаются дни прощения.",
            "Канун Бадра:\nЗавтра годовщина победы при Бадре.",
            "Последние десять ночей:\nИщите Ночь предопределения в нечётные ночи.",
            "Ночь на 27-е:\nЭта ночь может быть Ночью предопределения.",
            // 8 Bosnian
            "Druga desetica:\nPočinju dani oprosta.",
            "Uoči Bedra:\nSutra se sjećamo pobjede na Bedru.",
            "Zadnjih deset noći:\nTražite Lejletul-kadr u neparnim noćima.",
            "Dvadeset sedma noć:\nOve noći može biti Lejletul-kadr.",
            // 9 Bengali
            "দ্বিতীয় দশক:\nমাগফিরাতের দিন শুরু হলো।",
            "বদরের আগের রাত:\nআগামীকাল বদর বিজয়ের স্মরণ।",
            "শেষ দশ রাত:\nবেজোড় রাতে লাইলাতুল কদর খুঁজুন।",
            "২৭তম রাত:\nআজ রাত হতে পারে লাইলাতুল কদর।",
            // 10 Urdu
            "دوسرا عشرہ:\nمغفرت کے دن شروع ہو گئے۔",
            "شبِ بدر:\nکل فتحِ بدر کی یاد کا دن ہے۔",
            "آخری عشرہ:\nطاق راتوں میں شبِ قدر تلاش کریں۔",
            "ستائیسویں شب:\nہو سکتا ہے آج شبِ قدر ہو۔",
    };

    /** Title "White days" (sunnah fasts of the 13th-15th), 1 per language. */
    static final String[] whiteDaysTitles = {
            // 0 English
            "White days",
            // 1 Arabic
            "الأيام البيض",
            // 2 Malay
            "Ayyamul Bidh",
            // 3 Indonesian
            "Ayyamul Bidh",
            // 4 Turkish
            "Eyyâm-ı Bîz",
            // 5 French
            "Jours blancs",
            // 6 Swahili
            "Siku nyeupe",
            // 7 Russian
            "Белые дни",
            // 8 Bosnian
            "Bijeli dani",
            // 9 Bengali
            "আইয়ামে বিজ",
            // 10 Urdu
            "ایامِ بیض",
    };

    /** Hijri event dates, 13 entries (not per language): "Month day" with block-0 hijriMonthNames spellings. */
    static final String[] eventDates = {
            "Muharram 1", "Muharram 10", "Rabi-Al-Awwal 12", "Rajab 27", "Shahban 15", "Ramadhan 1",
            "Ramadhan 17", "Ramadhan 27", "Shawwal 1", "Dul-Hijjah 1", "Dul-Hijjah 8", "Dul-Hijjah 9",
            "Dul-Hijjah 10",
    };

    /** Event notes, 13 per language parallel to eventDates, each "Title:\nText". */
    static final String[] eventDetails = {
            // 0 English
            "Islamic New Year:\nThe Hijri year begins with Muharram.",
            "Ashura:\nA day of fasting, when Musa was saved.",
            "Mawlid:\nThe birth of Prophet Muhammad is remembered.",
            "Isra and Mi'raj:\nThe Prophet's night journey and ascension.",
            "Mid-Shaban:\nA night of prayer and forgiveness.",
            "First of Ramadhan:\nThe month of fasting begins.",
            "Nuzul al-Quran:\nThe revelation of the Quran and the Battle of Badr.",
            "Laylat al-Qadr:\nThe night better than a thousand months.",
            "Eid al-Fitr:\nThe festival of breaking the fast.",
            "First of Dhul-Hijjah:\nThe ten blessed days begin.",
            "Day of Tarwiyah:\nPilgrims set out for Mina.",
            "Day of Arafah:\nPilgrims stand at Arafah; fasting is recommended.",
            "Eid al-Adha:\nThe festival of sacrifice.",
            // 1 Arabic
            "رأس السنة الهجرية:\nتبدأ السنة الهجرية بشهر محرم.",
            "عاشوراء:\nيوم صيام نجّى الله فيه موسى.",
            "المولد النبوي:\nذكرى مولد النبي محمد ﷺ.",
            "الإسراء والمعراج:\nرحلة النبي ليلًا ومعراجه إلى السماء.",
            "ليلة النصف من شعبان:\nليلة دعاء ومغفرة.",
            "أول رمضان:\nيبدأ شهر الصيام.",
            "نزول القرآن:\nذكرى نزول القرآن وغزوة بدر.",
            "ليلة القدر:\nليلة خير من ألف شهر.",
            "عيد الفطر:\nيوم فرحة بإتمام الصيام.",
            "أول ذي الحجة:\nتبدأ العشر المباركة.",
            "يوم التروية:\nيتوجه الحجاج إلى منى.",
            "يوم عرفة:\nيقف الحجاج بعرفة ويُستحب صيامه.",
            "عيد الأضحى:\nعيد النحر وذبح الأضاحي.",
            // 2 Malay
            "Awal Muharam:\nTahun baharu Hijrah bermula.",
            "Asyura:\nHari berpuasa, hari Nabi Musa diselamatkan.",
            "Maulidur Rasul:\nMemperingati kelahiran Nabi Muhammad.",
            "Israk dan Mikraj:\nPerjalanan malam dan mikraj Nabi.",
            "Nisfu Syaaban:\nMalam doa dan keampunan.",
            "Awal Ramadan:\nBulan puasa bermula.",
            "Nuzul al-Quran:\nMemperingati turunnya al-Quran dan Perang Badar.",
            "Lailatulqadar:\nMalam yang lebih baik daripada seribu bulan.",
            "Aidilfitri:\nHari raya selepas sebulan berpuasa.",
            "Awal Zulhijah:\nSepuluh hari yang mulia bermula.",
            "Hari Tarwiyah:\nJemaah haji bertolak ke Mina.",
            "Hari Arafah:\nJemaah haji wukuf di Arafah; sunat berpuasa.",
            "Aidiladha:\nHari raya korban.",
            // 3 Indonesian
            "Tahun Baru Islam:\nTahun Hijriah dimulai dengan Muharam.",
            "Asyura:\nHari puasa, saat Nabi Musa diselamatkan.",
            "Maulid Nabi:\nMemperingati kelahiran Nabi Muhammad.",
            "Isra Mikraj:\nPerjalanan malam dan mikraj Nabi.",
            "Nisfu Syakban:\nMalam doa dan ampunan.",
            "Awal Ramadan:\nBulan puasa dimulai.",
            "Nuzulul Quran:\nMemperingati turunnya Al-Qur'an dan Perang Badar.",
            "Lailatul Qadar:\nMalam yang lebih baik dari seribu bulan.",
            "Idulfitri:\nHari raya setelah sebulan berpuasa.",
            "Awal Zulhijah:\nSepuluh hari yang mulia dimulai.",
            "Hari Tarwiyah:\nJemaah haji berangkat ke Mina.",
            "Hari Arafah:\nJemaah haji wukuf di Arafah; sunah berpuasa.",
            "Iduladha:\nHari raya kurban.",
            // 4 Turkish
            "Hicri Yılbaşı:\nHicri yıl Muharrem ile başlar.",
            "Aşure:\nHz. Musa'nın kurtulduğu, oruç tutulan gün.",
            "Mevlid Kandili:\nPeygamberimizin doğumu anılır.",
            "Miraç Kandili:\nPeygamberimizin gece yolculuğu ve miracı.",
            "Berat Kandili:\nDua ve bağışlanma gecesi.",
            "Ramazan'ın ilk günü:\nOruç ayı başlar.",
            "Nüzul-i Kur'an:\nKur'an'ın inişi ve Bedir zaferi anılır.",
            "Kadir Gecesi:\nBin aydan daha hayırlı gece.",
            "Ramazan Bayramı:\nOrucun tamamlanmasının bayramı.",
            "Zilhicce'nin ilk günü:\nMübarek on gün başlar.",
            "Terviye günü:\nHacılar Mina'ya doğru yola çıkar.",
            "Arefe günü:\nHacılar Arafat'ta vakfeye durur; oruç sünnettir.",
            "Kurban Bayramı:\nKurban kesme bayramı.",
            // 5 French
            "Nouvel an hégirien:\nL'année hégirienne commence avec Mouharram.",
            "Achoura:\nJour de jeûne où Moïse fut sauvé.",
            "Mawlid:\nLa naissance du Prophète Muhammad.",
            "Isra et Miraj:\nLe voyage nocturne et l'ascension du Prophète.",
            "Mi-Chaabane:\nUne nuit de prière et de pardon.",
            "Début du Ramadan:\nLe mois du jeûne commence.",
            "Nuzul al-Coran:\nLa révélation du Coran et la bataille de Badr.",
            "Laylat al-Qadr:\nLa nuit meilleure que mille mois.",
            "Aïd al-Fitr:\nLa fête de la rupture du jeûne.",
            "Début de Dhou al-hijja:\nLes dix jours bénis commencent.",
            "Jour de Tarwiya:\nLes pèlerins partent pour Mina.",
            "Jour d'Arafat:\nLes pèlerins se tiennent à Arafat; le jeûne est recommandé.",
            "Aïd al-Adha:\nLa fête du sacrifice.",
            // 6 Swahili
            "Mwaka Mpya wa Kiislamu:\nMwaka wa Hijria unaanza na Muharram.",
            "Ashura:\nSiku ya funga, Nabii Musa alipookolewa.",
            "Maulidi:\nKuzaliwa kwa Mtume Muhammad.",
            "Israa na Miraji:\nSafari ya usiku na kupaa kwa Mtume.",
            "Nusu ya Shaabani:\nUsiku wa dua na msamaha.",
            "Mwanzo wa Ramadhani:\nMwezi wa funga unaanza.",
            "Nuzul Qur'an:\nKushuka kwa Qur'an na vita vya Badr.",
            "Laylatul Qadr:\nUsiku bora kuliko miezi elfu.",
            "Idd el-Fitr:\nSikukuu ya kumaliza funga.",
            "Mwanzo wa Dhul Hijja:\nSiku kumi zenye baraka zinaanza.",
            "Siku ya Tarwiya:\nMahujaji wanaelekea Mina.",
            "Siku ya Arafa:\nMahujaji wanasimama Arafa; kufunga ni sunna.",
            "Idd el-Hajj:\nSikukuu ya kuchinja.",
            // 7 Russian
            "Исламский Новый год:\nГод по хиджре начинается с Мухаррама.",
            "Ашура:\nДень поста, когда был спасён Муса.",
            "Мавлид:\nДень рождения Пророка Мухаммада.",
            "Исра и Мирадж:\nНочное путешествие и вознесение Пророка.",
            "Середина Шабана:\nНочь молитвы и прощения.",
            "Начало Рамадана:\nНачинается месяц поста.",
            "Нузуль Корана:\nНиспослание Корана и битва при Бадре.",
            "Ночь предопределения:\nНочь, которая лучше тысячи месяцев.",
            "Ураза-байрам:\nПраздник разговения.",
            "Начало Зуль-хиджа:\nНачинаются десять благословенных дней.",
            "День Тарвии:\nПаломники отправляются в Мину.",
            "День Арафа:\nПаломники стоят на Арафате; желателен пост.",
            "Курбан-байрам:\nПраздник жертвоприношения.",
            // 8 Bosnian
            "Nova hidžretska godina:\nHidžretska godina počinje muharremom.",
            "Ašura:\nDan posta kada je Musa spašen.",
            "Mevlud:\nSjećanje na rođenje Poslanika Muhammeda.",
            "Lejletul-mi'radž:\nPoslanikovo noćno putovanje i uzdizanje.",
            "Lejletul-berat:\nNoć dove i oprosta.",
            "Početak ramazana:\nPočinje mjesec posta.",
            "Nuzul-Kur'an:\nObjava Kur'ana i Bitka na Bedru.",
            "Lejletul-kadr:\nNoć bolja od hiljadu mjeseci.",
            "Ramazanski bajram:\nBajram nakon mjeseca posta.",
            "Početak zul-hidždžeta:\nPočinje deset blagoslovljenih dana.",
            "Dan terwije:\nHadžije kreću prema Mini.",
            "Dan Arefata:\nHadžije stoje na Arefatu; post je preporučen.",
            "Kurban-bajram:\nPraznik žrtve.",
            // 9 Bengali
            "ইসলামি নববর্ষ:\nমহররম দিয়ে হিজরি বছর শুরু হয়।",
            "আশুরা:\nরোজার দিন, যেদিন মূসা (আ.) মুক্তি পান।",
            "ঈদে মিলাদুন্নবী:\nমহানবী মুহাম্মদ (সা.)-এর জন্মের স্মরণ।",
            "শবে মেরাজ:\nনবীজির রাত্রিকালীন সফর ও ঊর্ধ্বগমন।",
            "শবে বরাত:\nদোয়া ও ক্ষমার রাত।",
            "রমজানের প্রথম দিন:\nরোজার মাস শুরু হয়।",
            "নুজুলে কুরআন:\nকুরআন নাজিল ও বদর যুদ্ধের স্মরণ।",
            "শবে কদর:\nহাজার মাসের চেয়ে উত্তম রাত।",
            "ঈদুল ফিতর:\nরোজা শেষের আনন্দের ঈদ।",
            "জিলহজের প্রথম দিন:\nবরকতময় দশ দিন শুরু হয়।",
            "তারবিয়ার দিন:\nহাজিরা মিনার দিকে রওনা হন।",
            "আরাফার দিন:\nহাজিরা আরাফায় অবস্থান করেন; রোজা রাখা সুন্নত।",
            "ঈদুল আজহা:\nকোরবানির ঈদ।",
            // 10 Urdu
            "اسلامی نیا سال:\nہجری سال محرم سے شروع ہوتا ہے۔",
            "عاشورہ:\nروزے کا دن، جب موسیٰؑ کو نجات ملی۔",
            "عید میلاد النبی:\nنبی کریم ﷺ کی ولادت کا دن۔",
            "شبِ معراج:\nنبی ﷺ کا رات کا سفر اور معراج۔",
            "شبِ برات:\nدعا اور مغفرت کی رات۔",
            "یکم رمضان:\nروزوں کا مہینہ شروع ہوتا ہے۔",
            "نزولِ قرآن:\nنزولِ قرآن اور غزوۂ بدر کی یاد۔",
            "شبِ قدر:\nہزار مہینوں سے بہتر رات۔",
            "عید الفطر:\nروزوں کی تکمیل کی خوشی۔",
            "یکم ذوالحجہ:\nبابرکت دس دن شروع ہوتے ہیں۔",
            "یوم الترویہ:\nحجاج منیٰ کی طرف روانہ ہوتے ہیں۔",
            "یوم عرفہ:\nحجاج عرفات میں قیام کرتے ہیں؛ روزہ مستحب ہے۔",
            "عید الاضحیٰ:\nقربانی کی عید۔",
    };

    /** Popup background choices, 8 drawables. */
    static final int[] backgrounds = {R.drawable.clasi4, R.drawable.clasi10, R.drawable.clasi2, R.drawable.clasi3,
            R.drawable.clasi11, R.drawable.clasi5, R.drawable.clasi9, R.drawable.clasi12};
}
