// Account: users (password kept as the MD5 the app sends), login.
module.exports = (routes, { ok, error, now, checkOrgin }) => {
  // The LoginReturn keys JsonParse reads.
  const userItem = (u) => ({
    yhlsh: u.yhlsh, yhnc: u.yhnc, yhmc: u.yhmc, phone: u.phone, head: u.head, sex: u.sex,
    address: u.address, pnum: u.pnum, ishxuser: u.ishxuser, lastlogintime: u.lastlogintime,
  });

  routes['/login.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const u = store.users.find((x) => x.phone === q.phone);
    if (!u || u.password !== q.password) return error('手机号或密码错误');
    const item = userItem(u);
    u.lastlogintime = now();
    return ok([item], '登录成功');
  };
};
